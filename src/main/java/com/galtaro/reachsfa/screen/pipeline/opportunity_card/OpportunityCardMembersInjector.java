/*
 * Assigns an OpportunityCardActivity's injected fields from eight Providers. The component passes
 * the Providers in constructor order, and injectMembers calls get() on each one at injection time.
 * The unscoped Providers fetch from the application component at that moment, and the two
 * presenter Providers return their cached instances. Six of the assigned fields are not declared
 * in the activity class itself, so they are inherited from its superclass chain.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.checkin.CheckInPresenter;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpportunityCardMembersInjector implements MembersInjector<OpportunityCardActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;
  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;
  private final Provider<OpportunityCardPresenter> presenterProvider;
  private final Provider<CheckInPresenter> walkInFlowManagerProvider;

  public OpportunityCardMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<OpportunityCardPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null Provider would surface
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
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert walkInFlowManagerProvider != null;
    this.walkInFlowManagerProvider = walkInFlowManagerProvider;
  }

  public static MembersInjector<OpportunityCardActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<OpportunityCardPresenter> presenterProvider,
      Provider<CheckInPresenter> walkInFlowManagerProvider) {
    return new OpportunityCardMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider,
        walkInFlowManagerProvider);
  }

  @Override
  public void injectMembers(OpportunityCardActivity instance) {
    // A null activity is rejected with an explicit NullPointerException before any Provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first and the two presenters last, each from a fresh get()
    // call.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    instance.mPresenter = presenterProvider.get();
    instance.mWalkInFlowManager = walkInFlowManagerProvider.get();
  }

  /**
   * Same as injectMembers, under a name taking the activity type.
   */
  public void injectActivity(OpportunityCardActivity activity) {
    injectMembers(activity);
  }
}
