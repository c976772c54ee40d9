/*
 * Fills the dependency fields of an AccountExpandedActivity from eight providers handed in at
 * construction. The component builds one instance through create, and that instance keeps each
 * provider. Each injectMembers call then pulls a value from every provider in turn and assigns it
 * to the matching public field. Whether two injections get shared or fresh objects depends on the
 * provider. In DaggerAccountComponent the presenter and the check-in presenter come through cached
 * providers, while the rest are fetched again from the application component on every get.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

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
 * Keeps one provider per injected field rather than the values themselves, so nothing is resolved
 * until injection time.
 */
public final class AccountActivityMembersInjector implements MembersInjector<AccountExpandedActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<AccountPresenter> presenterProvider;
  private final Provider<CheckInPresenter> walkInFlowManagerProvider;

  public AccountActivityMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AccountPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {  
    // The non-null checks are assert statements, so they only run when the JVM has assertions
    // enabled. With them off, a null provider is stored and fails with a NullPointerException at
    // the first injection.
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
   * Static entry point used by the component. It forwards the same eight providers to the
   * constructor, so the parameter order here must match the constructor's.
   */
  public static MembersInjector<AccountExpandedActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<AccountPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {  return new AccountActivityMembersInjector(preferencesManagerProvider, apiManagerProvider, connectionCheckerProvider, countryCodesHelperProvider, timelineDataSourceProvider, checkInNotificationManagerProvider, presenterProvider, walkInFlowManagerProvider);
  }

  @Override
  public void injectMembers(AccountExpandedActivity instance) {
    injectFields(instance);
  }

  /**
   * Rejects a null target up front with a NullPointerException. It then calls get() once on each
   * provider and writes the result into the activity's field, in declaration order, skipping none.
   */
  public void injectFields(AccountExpandedActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferencesManager = this.preferencesManagerProvider.get();
    instance.mApiManager = this.apiManagerProvider.get();
    instance.mConnectionChecker = this.connectionCheckerProvider.get();
    instance.mCountryCodesHelper = this.countryCodesHelperProvider.get();
    instance.mTimelineDataSource = this.timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = this.checkInNotificationManagerProvider.get();
    // The presenter providers passed in by the component are cached, so a second injection from
    // the same component would assign the very same presenter instances again.
    instance.mPresenter = this.presenterProvider.get();
    instance.mWalkInFlowManager = this.walkInFlowManagerProvider.get();
  }
}
