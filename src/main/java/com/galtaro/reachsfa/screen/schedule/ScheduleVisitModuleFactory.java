/*
 * Creates a ScheduleVisitPresenter by taking one value from each of eight providers and passing
 * them to ScheduleVisitModule.providePresenter. The component reaches this class only through
 * create. get delegates to provide, so any caller that bypasses the component's wrapper gets a new
 * presenter built from newly fetched dependencies each time.
 */
package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that calls ScheduleVisitModule.providePresenter with a value from each provider. It caches
 * nothing itself; caching comes from the DoubleCheck wrapper in the component.
 */
public final class ScheduleVisitModuleFactory implements Factory<ScheduleVisitPresenter> {
  /**
   * This is the module chosen by ComponentBuilder, either the one supplied or the default. Its
   * providePresenter receives values in the exact order of the fields below.
   */
  private final ScheduleVisitModule module;
  private final Provider<CustomerDataSource> localDataSourceProvider;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<LocationProvider> dataHelperProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<PlaceReminderStore> cacheManagerProvider;
  private final Provider<CountryCodes> countryCodesHelperProvider;
  private final Provider<ItemCache> contactDataSourceProvider;
  private final Provider<TimelineSource> timelineDataSourceProvider;

  public ScheduleVisitModuleFactory(
      ScheduleVisitModule module,
      Provider<CustomerDataSource> localDataSourceProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<LocationProvider> dataHelperProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<PlaceReminderStore> cacheManagerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<ItemCache> contactDataSourceProvider,
      Provider<TimelineSource> timelineDataSourceProvider) {
    // Asserts check only when assertions are enabled. With them off, a null provider is stored and
    // fails only later, as a NullPointerException inside provide.
    assert module != null;
    this.module = module;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert countryCodesHelperProvider != null;
    this.countryCodesHelperProvider = countryCodesHelperProvider;
    assert contactDataSourceProvider != null;
    this.contactDataSourceProvider = contactDataSourceProvider;
    assert timelineDataSourceProvider != null;
    this.timelineDataSourceProvider = timelineDataSourceProvider;
  }

  /**
   * Factory is a Provider, which is why DoubleCheck.provider can wrap this object directly.
   */
  @Override
  public ScheduleVisitPresenter get() {
    // Delegating here means DoubleCheck and direct callers both build the presenter the same way.
    return provide();
  }

  /**
   * Fetches all eight dependencies on each call, in the order providePresenter declares them. A null
   * presenter from the module throws NullPointerException rather than being injected.
   */
  public ScheduleVisitPresenter provide() {
    // Values from the providers go to providePresenter without a null check here. Only the
    // module's own result is checked.
    return Preconditions.checkNotNull(
        module.providePresenter(
            localDataSourceProvider.get(),
            apiManagerProvider.get(),
            dataHelperProvider.get(),
            connectionCheckerProvider.get(),
            cacheManagerProvider.get(),
            countryCodesHelperProvider.get(),
            contactDataSourceProvider.get(),
            timelineDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as Factory, so callers depend only on the interface. All nine
   * arguments are passed on in the same order as the constructor's parameters.
   */
  public static Factory<ScheduleVisitPresenter> create(
      ScheduleVisitModule module,
      Provider<CustomerDataSource> localDataSourceProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<LocationProvider> dataHelperProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<PlaceReminderStore> cacheManagerProvider,
      Provider<CountryCodes> countryCodesHelperProvider,
      Provider<ItemCache> contactDataSourceProvider,
      Provider<TimelineSource> timelineDataSourceProvider) {
    return new ScheduleVisitModuleFactory(
        module,
        localDataSourceProvider,
        apiManagerProvider,
        dataHelperProvider,
        connectionCheckerProvider,
        cacheManagerProvider,
        countryCodesHelperProvider,
        contactDataSourceProvider,
        timelineDataSourceProvider);
  }
}
