/*
 * Fills eight fields of a VisitDetailsActivity from the providers it was created with.
 * DaggerVisitDetailsComponent builds one through create and calls injectMembers from inject. The
 * fields are assigned directly from this class, so they must stay reachable from this package.
 * LocationProvider, ItemCache and GraphService are not injected into the activity; they reach it
 * only through the presenter.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.util.HereMapImageHelper;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitDetailsActivity_MembersInjector
    implements MembersInjector<VisitDetailsActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<VisitDetailsPresenter> presenterProvider;

  private final Provider<HereMapImageHelper> hereMapImageHelperProvider;

  /**
   * The asserts check the providers only when assertions are enabled. Otherwise a null provider
   * fails later, in injectMembers.
   */
  public VisitDetailsActivity_MembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<VisitDetailsPresenter> presenterProvider,
      Provider<HereMapImageHelper> hereMapImageHelperProvider) {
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
    assert hereMapImageHelperProvider != null;
    this.hereMapImageHelperProvider = hereMapImageHelperProvider;
  }

  /**
   * Factory method DaggerVisitDetailsComponent calls once per component. Its arguments must follow
   * this parameter order, since several share no type that would catch a swap.
   */
  public static MembersInjector<VisitDetailsActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<VisitDetailsPresenter> presenterProvider,
      Provider<HereMapImageHelper> hereMapImageHelperProvider) {
    return new VisitDetailsActivity_MembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider,
        hereMapImageHelperProvider);
  }

  /**
   * Every provider is resolved on each call, in the order of the assignments. If one throws
   * partway through, the fields before it are already set and the ones after keep their old
   * values.
   */
  @Override
  public void injectMembers(VisitDetailsActivity instance) {
    // Fails fast with an explicit message rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // When built by DaggerVisitDetailsComponent this provider caches its value, so repeated
    // injections through one component receive the same presenter.
    instance.mPresenter = presenterProvider.get();
    instance.mHereMapImageHelper = hereMapImageHelperProvider.get();
  }
}
