/*
 * Dagger MembersInjector that fills BaseActivity's six public @Inject fields from providers given
 * at construction. The static create method only calls the constructor. injectMembers calls get on
 * each provider once per activity at injection time, so whether activities share an instance
 * depends on each provider's scope, not on this class.
 */
package com.galtaro.reachsfa.mvp;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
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
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider) {  
      return new BaseActivity_MembersInjector(
      preferencesManagerProvider,
      apiManagerProvider,
      connectionCheckerProvider,
      countryCodesHelperProvider,
      timelineDataSourceProvider,
      checkInNotificationManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    // A null activity fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the constructor's parameter order, each from a fresh get call.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
  }

}
