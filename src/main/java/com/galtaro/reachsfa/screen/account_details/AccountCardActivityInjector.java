package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of an AccountCardActivity; each get() goes through the given provider, so
 * scoped ones return a shared instance and the rest ask the AppComponent again.
 */
public final class AccountCardActivityInjector implements MembersInjector<AccountCardActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<AccountDetailsPresenter> presenterProvider;

  private final Provider<CheckInPresenter> walkInFlowManagerProvider;

  public AccountCardActivityInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AccountDetailsPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesProvider != null;
    this.countryCodesProvider = countryCodesProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    assert checkInNotificationManagerProvider != null;
    this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert walkInFlowManagerProvider != null;
    this.walkInFlowManagerProvider = walkInFlowManagerProvider;
  }

  public static MembersInjector<AccountCardActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AccountDetailsPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    return new AccountCardActivityInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider,
        walkInFlowManagerProvider);
  }

  @Override
  public void injectMembers(AccountCardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    instance.mPresenter = presenterProvider.get();
    instance.mWalkInFlowManager = walkInFlowManagerProvider.get();
  }
}
