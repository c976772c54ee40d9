/*
 * Fills the eight injected fields of a PermissionsActivity from providers given at construction.
 * The constructor asserts that each provider is non-null and stores it. injectMembers then calls
 * get on each provider in a fixed order and assigns the result to a public field.
 * PermissionsActivity declares only two of these fields itself, so the other six come from
 * BaseActivity.
 */
package com.galtaro.reachsfa.screen.permission;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.permission.PermissionPresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionsActivity_MembersInjector implements MembersInjector<PermissionsActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<PermissionPresenter> presenterProvider;
  private final Provider<LocationProvider> locationManagerProvider;

  /**
   * The asserts run only with assertions enabled. Otherwise a null provider is stored, and the
   * first injectMembers fails on it with a NullPointerException.
   */
  public PermissionsActivity_MembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<PermissionPresenter> presenterProvider, Provider<LocationProvider> locationManagerProvider) {  
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    assert checkInNotificationManagerProvider != null;
    this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static entry point used by the component. It behaves the same as the constructor.
   */
  public static MembersInjector<PermissionsActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider, Provider<CountryCodes> countryCodesHelperProvider, Provider<TimelineSource> timelineDataSourceProvider, Provider<OutcomeHandler> checkInNotificationManagerProvider, Provider<PermissionPresenter> presenterProvider, Provider<LocationProvider> locationManagerProvider) {  
      return new PermissionsActivity_MembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(PermissionsActivity instance) {  
    // Checked before any get, so a null target fails without resolving any dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The gets run in this order. If one throws, for example on a null accessor result, the fields
    // before it are already set and the ones after it stay unassigned.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // Through the component's DoubleCheck wrapper, this returns the same presenter each time the
    // same component injects.
    instance.mPermissionPresenter = presenterProvider.get();
    instance.mLocationManager = locationManagerProvider.get();
  }
}
