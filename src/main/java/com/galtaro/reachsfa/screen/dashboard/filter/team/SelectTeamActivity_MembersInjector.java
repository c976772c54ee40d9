/*
 * Fills SelectTeamActivity's injectable fields from seven providers. The component hands over the
 * providers once through create. injectMembers then calls each provider's get and assigns the
 * result to one field, so the activity receives whatever instance each provider returns at that
 * moment.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTeamActivity_MembersInjector implements MembersInjector<SelectTeamActivity> {
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<ReachRepository> reachRepositoryProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<CountryCodes> countryCodesProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  private final Provider<OutcomeHandler> outcomeHandlerProvider;

  private final Provider<SelectTeamPresenter> presenterProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until injectMembers runs.
   */
  public SelectTeamActivity_MembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<OutcomeHandler> outcomeHandlerProvider,
      Provider<SelectTeamPresenter> presenterProvider) {  
    // These asserts take effect only with assertions enabled. Otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;  
    assert reachRepositoryProvider != null;
    this.reachRepositoryProvider = reachRepositoryProvider;  
    assert connectivityCheckerProvider != null;
    this.connectivityCheckerProvider = connectivityCheckerProvider;  
    assert countryCodesProvider != null;
    this.countryCodesProvider = countryCodesProvider;  
    assert timelineSourceProvider != null;
    this.timelineSourceProvider = timelineSourceProvider;  
    assert outcomeHandlerProvider != null;
    this.outcomeHandlerProvider = outcomeHandlerProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, and the component relies on
   * that order.
   */
  public static MembersInjector<SelectTeamActivity> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<CountryCodes> countryCodesProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<OutcomeHandler> outcomeHandlerProvider,
      Provider<SelectTeamPresenter> presenterProvider) {  
    return new SelectTeamActivity_MembersInjector(
      preferencesStoreProvider,
      reachRepositoryProvider,
      connectivityCheckerProvider,
      countryCodesProvider,
      timelineSourceProvider,
      outcomeHandlerProvider,
      presenterProvider);
  }

  @Override
  public void injectMembers(SelectTeamActivity instance) {
    // Null is rejected up front with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These six fields are not declared in SelectTeamActivity's own body, so they live in a
    // superclass and must stay accessible from this package for these writes to compile.
    instance.mPreferencesManager = preferencesStoreProvider.get();
    instance.mApiManager = reachRepositoryProvider.get();
    instance.mConnectionChecker = connectivityCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesProvider.get();
    instance.mTimelineDataSource = timelineSourceProvider.get();
    instance.mCheckInNotificationManager = outcomeHandlerProvider.get();
    // SelectTeamActivity.onCreate calls mPresenter.init as soon as inject returns, so this
    // assignment must always happen.
    instance.mPresenter = presenterProvider.get();
  }
}
