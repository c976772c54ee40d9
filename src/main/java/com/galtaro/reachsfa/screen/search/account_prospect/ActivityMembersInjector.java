/*
 * Dagger members injector for MyAccountsProspectsActivity. It holds eight providers and, on each
 * injection, assigns one value from each provider directly into the activity's fields, including
 * the AccountProspectPresenter. Use either the constructor or create to build it. injectMembers is
 * the MembersInjector entry point and does all its work through injectActivity.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<MyAccountsProspectsActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<AccountProspectPresenter> presenterProvider;

  private final Provider<CheckInPresenter> walkInFlowManagerProvider;

  /**
   * Each assert only fires when JVM assertions are enabled. Otherwise a null provider is stored
   * anyway and fails with a NullPointerException at its get() call during the first injection.
   */
  public ActivityMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AccountProspectPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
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
    assert walkInFlowManagerProvider != null;
    this.walkInFlowManagerProvider = walkInFlowManagerProvider;
  }

  /**
   * Static equivalent of the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<MyAccountsProspectsActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AccountProspectPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    return new ActivityMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider,
        walkInFlowManagerProvider);
  }

  /**
   * Dagger calls this entry point; it adds nothing beyond injectActivity.
   */
  @Override
  public void injectMembers(MyAccountsProspectsActivity instance) {
    injectActivity(instance);
  }

  /**
   * Rejects a null activity with an explicit message before any field is written. Each provider's
   * get() is called once per injection, so whether repeated injections share an object depends on
   * how that provider is scoped. The target fields must be visible from this package, because they
   * are assigned directly rather than through setters.
   */
  public void injectActivity(MyAccountsProspectsActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.mPreferencesManager = preferencesManagerProvider.get();
    activity.mApiManager = apiManagerProvider.get();
    activity.mConnectionChecker = connectionCheckerProvider.get();
    activity.mCountryCodesHelper = countryCodesHelperProvider.get();
    activity.mTimelineDataSource = timelineDataSourceProvider.get();
    activity.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    activity.mPresenter = presenterProvider.get();
    activity.mWalkInFlowManager = walkInFlowManagerProvider.get();
  }
}
