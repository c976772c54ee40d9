/*
 * Copies seven dependencies into the fields of a NewContactActivity, following Dagger's
 * MembersInjector contract. Each constructor argument is a Provider kept in a final field. On each
 * call, injectMembers asks every provider for a value and writes it into the matching field of the
 * given activity, so the activity must expose those fields to this package. The static create
 * method builds an injector from the same seven providers in the same order.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewContactActivityMembersInjector implements MembersInjector<NewContactActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<NewContactPresenter> presenterProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled. Otherwise a
   * null provider is stored here and only fails later, inside injectMembers.
   */
  public NewContactActivityMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<NewContactPresenter> presenterProvider) {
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
  
  @Override
  public void injectMembers(NewContactActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    instance.mPresenter = presenterProvider.get();
  }

  /**
   * Argument order must match the constructor's. All seven provider types are distinct, so
   * swapping two arguments does not compile.
   */
  public static MembersInjector<NewContactActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider, 
      Provider<ReachRepository> apiManagerProvider, 
      Provider<ConnectivityChecker> connectionCheckerProvider, 
      Provider<CountryCodes> countryCodesHelperProvider, 
      Provider<TimelineSource> timelineDataSourceProvider, 
      Provider<OutcomeHandler> checkInNotificationManagerProvider, 
      Provider<NewContactPresenter> presenterProvider) {
    return new NewContactActivityMembersInjector(
        preferencesManagerProvider, 
        apiManagerProvider, 
        connectionCheckerProvider, 
        countryCodesHelperProvider, 
        timelineDataSourceProvider, 
        checkInNotificationManagerProvider, 
        presenterProvider);
  }
}
