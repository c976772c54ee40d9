/*
 * Fills a ProductionChartsActivity's injectable fields from seven providers received at
 * construction. create and the constructor only store the providers. injectMembers delegates to
 * injectActivity, which rejects a null activity and then calls each provider's get() once, in
 * field order, assigning the result to the matching field. Whether a later injection gets the same
 * objects depends on the provider; the presenter provider passed by
 * DaggerProductionChartsComponent caches.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductionChartsMembersInjector
    implements MembersInjector<ProductionChartsActivity> {
  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  private final Provider<ProductionChartsPresenter> presenterProvider;

  public ProductionChartsMembersInjector(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<ProductionChartsPresenter> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails later with NullPointerException at injection.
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

  public static MembersInjector<ProductionChartsActivity> create(
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider,
      Provider<ProductionChartsPresenter> presenterProvider) {
    return new ProductionChartsMembersInjector(
        preferencesManagerProvider,
        apiManagerProvider,
        connectionCheckerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        checkInNotificationManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(ProductionChartsActivity instance) {
    injectActivity(instance);
  }

  /**
   * Null is rejected before any provider runs, so no get() is called for a null target.
   */
  public void injectActivity(ProductionChartsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this order and are not rolled back: if a provider throws, for example on
    // a null from AppComponent, the fields above it stay set and the rest keep their old values.
    instance.mPreferencesManager = preferencesManagerProvider.get();
    instance.mApiManager = apiManagerProvider.get();
    instance.mConnectionChecker = connectionCheckerProvider.get();
    instance.mCountryCodesHelper = countryCodesHelperProvider.get();
    instance.mTimelineDataSource = timelineDataSourceProvider.get();
    instance.mCheckInNotificationManager = checkInNotificationManagerProvider.get();
    // The presenter is assigned last; the activity uses it in onCreate right after inject returns.
    instance.mPresenter = presenterProvider.get();
  }
}
