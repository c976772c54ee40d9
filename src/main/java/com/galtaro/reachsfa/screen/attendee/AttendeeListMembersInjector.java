/*
 * Fills the injectable fields of an AttendeeListActivity from seven providers. Each field gets one
 * get call every time injectMembers runs. The providers are fixed at construction, usually through
 * create.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeListMembersInjector implements MembersInjector<AttendeeListActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<AttendeePresenter> presenterProvider;

  public AttendeeListMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AttendeePresenter> presenterProvider) {  
    // These are assertions, not checks: with Java assertions off, a null provider is stored and
    // only fails when injectMembers calls get on it.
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
   * A static factory that mirrors the constructor, taking its parameters in the same order.
   */
  public static MembersInjector<AttendeeListActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AttendeePresenter> presenterProvider) {  
      return new AttendeeListMembersInjector(
      preferencesManagerProvider, 
      apiManagerProvider, 
      connectionCheckerProvider, 
      countryCodesHelperProvider, 
      timelineDataSourceProvider, 
      checkInNotificationManagerProvider, 
      presenterProvider);
  }

  @Override
  public void injectMembers(AttendeeListActivity instance) {  
    // Rejects a null target up front, so the failure names injection instead of surfacing at the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // The presenter comes from presenterProvider on every injection, so a new activity instance
    // never reuses the field value of an old one.
    instance.mPresenter = presenterProvider.get();
  }
}
