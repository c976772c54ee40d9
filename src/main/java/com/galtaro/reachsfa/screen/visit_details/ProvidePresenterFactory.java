/*
 * Builds a VisitDetailsPresenter by calling VisitDetailsModule.providePresenter with one value
 * drawn from each of eight providers. create and the constructor only store the module and
 * providers. All lookups happen in get, and every get call invokes the module again, so reuse
 * depends on the caller wrapping this factory. DaggerVisitDetailsComponent wraps it in DoubleCheck
 * to get that reuse.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<VisitDetailsPresenter> {
  /**
   * Instance whose providePresenter is invoked on every get() call.
   */
  private final VisitDetailsModule visitDetailsModule;

  private final Provider<ReachRepository> apiProvider;

  private final Provider<LocationProvider> sessionManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<ItemCache> localDataSourceProvider;

  private final Provider<GraphService> graphClientProvider;

  /**
   * The asserts run only with assertions enabled. Without them a null provider is stored and
   * surfaces later as a NullPointerException inside get().
   */
  public ProvidePresenterFactory(
      VisitDetailsModule visitDetailsModule,
      Provider<ReachRepository> apiProvider,
      Provider<LocationProvider> sessionManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<ItemCache> localDataSourceProvider,
      Provider<GraphService> graphClientProvider) {
    assert visitDetailsModule != null;
    this.visitDetailsModule = visitDetailsModule;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert graphClientProvider != null;
    this.graphClientProvider = graphClientProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers, and through them the
   * AppComponent getters, are called in parameter order. If any of them throws, the module is
   * never called. A null presenter from the module throws a NullPointerException with the message
   * below.
   */
  @Override
  public VisitDetailsPresenter get() {
    return Preconditions.checkNotNull(
        visitDetailsModule.providePresenter(
            apiProvider.get(),
            sessionManagerProvider.get(),
            connectionCheckerProvider.get(),
            preferencesManagerProvider.get(),
            countryCodesHelperProvider.get(),
            timelineDataSourceProvider.get(),
            localDataSourceProvider.get(),
            graphClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerVisitDetailsComponent. It does the same as the constructor
   * and returns the Factory type so callers do not depend on this class.
   */
  public static Factory<VisitDetailsPresenter> create(
      VisitDetailsModule visitDetailsModule,
      Provider<ReachRepository> apiProvider,
      Provider<LocationProvider> sessionManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<ItemCache> localDataSourceProvider,
      Provider<GraphService> graphClientProvider) {
    return new ProvidePresenterFactory(
        visitDetailsModule,
        apiProvider,
        sessionManagerProvider,
        connectionCheckerProvider,
        preferencesManagerProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        localDataSourceProvider,
        graphClientProvider);
  }
}
