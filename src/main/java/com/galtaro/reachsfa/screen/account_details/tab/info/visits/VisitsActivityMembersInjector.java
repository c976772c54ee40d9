/*
 * Fills the injectable fields of a VisitsHistoryActivity from seven providers handed over by
 * VisitsComponentImpl. create only calls the constructor. injectMembers then pulls one value from
 * each provider and assigns it to the matching field. The assignments happen on every call, so
 * injecting the same activity twice replaces each field with whatever the providers return at that
 * time.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The activity fields written in injectMembers must be accessible from this package, because this
 * class assigns them directly.
 */
public final class VisitsActivityMembersInjector implements MembersInjector<VisitsHistoryActivity> {
  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  private final Provider<OutcomeHandler> outcomeHandlerProvider;

  private final Provider<VisitsPresenter> visitsPresenterProvider;

  public VisitsActivityMembersInjector(
      Provider<PreferencesStore> preferencesProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<OutcomeHandler> outcomeHandlerProvider,
      Provider<VisitsPresenter> visitsPresenterProvider) {
    // Each assert checks a provider only when assertions are enabled. With them off, a null
    // provider passes here and fails on the first injectMembers call.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesProvider != null;
    this.countryCodesProvider = countryCodesProvider;
    assert timelineSourceProvider != null;
    this.timelineSourceProvider = timelineSourceProvider;
    assert outcomeHandlerProvider != null;
    this.outcomeHandlerProvider = outcomeHandlerProvider;
    assert visitsPresenterProvider != null;
    this.visitsPresenterProvider = visitsPresenterProvider;
  }

  public static MembersInjector<VisitsHistoryActivity> create(
      Provider<PreferencesStore> preferencesProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<OutcomeHandler> outcomeHandlerProvider,
      Provider<VisitsPresenter> visitsPresenterProvider) {
    return new VisitsActivityMembersInjector(
        preferencesProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesProvider,
        timelineSourceProvider,
        outcomeHandlerProvider,
        visitsPresenterProvider);
  }

  @Override
  public void injectMembers(VisitsHistoryActivity instance) {
    // A null activity is rejected up front with an explicit message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in the constructor's parameter order. mPresenter comes from
    // visitsPresenterProvider, which VisitsComponentImpl wraps in DoubleCheck, so repeated
    // injections from one component hand out the same presenter.
    instance.mPreferencesManager = preferencesProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesProvider.get();
    instance.mTimelineDataSource = timelineSourceProvider.get();
    instance.mCheckInNotificationManager = outcomeHandlerProvider.get();
    instance.mPresenter = visitsPresenterProvider.get();
  }
}
