/*
 * Adapts MainModule.providePresenter to Dagger's Factory interface. It stores the module and
 * eleven providers when constructed. Each get reads a current value from every provider, calls
 * providePresenter with them, and rejects a null result. No instance is kept, so each get yields a
 * new presenter; MainComponentImpl wraps the factory in DoubleCheck to get one presenter per
 * component. create is the static entry point and forwards its arguments unchanged to the
 * constructor.
 */
package com.galtaro.reachsfa.screen.main;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<CustomerDataSource> localDataSourceProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<ItemCache> countryCodesDataSourceProvider;

  private final Provider<LocationProvider> networkHelperProvider;

  private final Provider<CountryCodes> countryCodesHelperProvider;

  private final Provider<TimelineSource> timelineDataSourceProvider;

  private final Provider<PendingCounter> remoteDataSourceProvider;

  private final Provider<CounterSource> cacheDataSourceProvider;

  private final Provider<GraphService> graphApiProvider;

  private final Provider<OutcomeHandler> checkInNotificationManagerProvider;

  public ProvidePresenterFactory(
      MainModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<CustomerDataSource> localDataSourceProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<ItemCache> countryCodesDataSourceProvider,
      Provider<LocationProvider> networkHelperProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<PendingCounter> remoteDataSourceProvider,
      Provider<CounterSource> cacheDataSourceProvider,
      Provider<GraphService> graphApiProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails only when get reaches it.
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert countryCodesDataSourceProvider != null;
    this.countryCodesDataSourceProvider = countryCodesDataSourceProvider;
    assert networkHelperProvider != null;
    this.networkHelperProvider = networkHelperProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    assert cacheDataSourceProvider != null;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    assert graphApiProvider != null;
    this.graphApiProvider = graphApiProvider;
    assert checkInNotificationManagerProvider != null;
    this.checkInNotificationManagerProvider = checkInNotificationManagerProvider;
  }

  @Override
  public MainPresenter get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order
    // before providePresenter runs. If one throws, the later ones are not called and no presenter
    // is built. The shown module always returns a new object, so the null check only matters if
    // providePresenter changes.
    return Preconditions.checkNotNull(
        module.providePresenter(
            apiManagerProvider.get(),
            localDataSourceProvider.get(),
            connectionCheckerProvider.get(),
            countryCodesDataSourceProvider.get(),
            networkHelperProvider.get(),
            countryCodesHelperProvider.get(),
            timelineDataSourceProvider.get(),
            remoteDataSourceProvider.get(),
            cacheDataSourceProvider.get(),
            graphApiProvider.get(),
            checkInNotificationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as Factory<MainPresenter>. MainComponentImpl passes the result
   * straight to DoubleCheck.provider.
   */
  public static Factory<MainPresenter> create(
      MainModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<CustomerDataSource> localDataSourceProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<ItemCache> countryCodesDataSourceProvider,
      Provider<LocationProvider> networkHelperProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<TimelineSource> timelineDataSourceProvider,
      Provider<PendingCounter> remoteDataSourceProvider,
      Provider<CounterSource> cacheDataSourceProvider,
      Provider<GraphService> graphApiProvider,
      Provider<OutcomeHandler> checkInNotificationManagerProvider) {
    return new ProvidePresenterFactory(
        module,
        apiManagerProvider,
        localDataSourceProvider,
        connectionCheckerProvider,
        countryCodesDataSourceProvider,
        networkHelperProvider,
        countryCodesHelperProvider,
        timelineDataSourceProvider,
        remoteDataSourceProvider,
        cacheDataSourceProvider,
        graphApiProvider,
        checkInNotificationManagerProvider);
  }
}
