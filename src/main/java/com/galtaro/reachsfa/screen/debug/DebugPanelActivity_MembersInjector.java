/*
 * Sets each injectable field of the debug activity, both those it declares and those it inherits,
 * by calling get() on the matching provider. The component creates one injector in initialize and
 * reuses it. Each injectMembers call fetches fresh values from the non-caching providers, while
 * the presenter provider returns its cached instance.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugPanelActivity_MembersInjector
    implements MembersInjector<DebugPanelActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<DebugPresenter> presenterProvider;

  /**
   * Only the providers are stored; nothing is resolved until injectMembers, so creating the
   * injector does not touch the app component.
   */
  public DebugPanelActivity_MembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<DebugPresenter> presenterProvider) {
    // These asserts take effect only when assertions are enabled; otherwise a null provider would
    // fail later, in injectMembers.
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
  }

  /**
   * Static factory used by the component; it is the same as calling the constructor.
   */
  public static MembersInjector<DebugPanelActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<DebugPresenter> presenterProvider) {
    return new DebugPanelActivity_MembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(DebugPanelActivity instance) {
    // A null activity is rejected before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order, one get() per field.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    // BaseActivity's own mApiManager is hidden by the activity's field of the same name
    ((BaseActivity) instance).mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // The presenter comes from the cached provider, so repeated injections from one component
    // receive the same presenter.
    instance.mPresenter = presenterProvider.get();
    // This is a second get() on apiManagerProvider, for the activity's own field. Whether both
    // fields hold the same object depends on what the app component's getter returns each time.
    instance.mApiManager = apiManagerProvider.get();
  }
}
