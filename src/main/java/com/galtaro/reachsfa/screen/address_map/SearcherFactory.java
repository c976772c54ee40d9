/*
 * Builds the PlaceSearcher by passing four dependencies to the module's provideRouteFinder. The
 * providers are held rather than their values, so each get() asks apiService, dataSource,
 * repository and locationManager again, in that order. Whether those values are shared depends on
 * how each provider was built: in DaggerAddressMapComponent, the TaskRunner and MainThreadPoster
 * providers are cached, while the ReachRepository and LocationProvider providers call AppComponent
 * each time.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearcherFactory implements Factory<PlaceSearcher> {
  private final AddressSearchMapModule module;

  private final Provider<ReachRepository> apiService;

  private final Provider<TaskRunner> dataSource;

  private final Provider<MainThreadPoster> repository;

  private final Provider<LocationProvider> locationManager;

  public SearcherFactory(
      AddressSearchMapModule module,
      Provider<ReachRepository> apiService,
      Provider<TaskRunner> dataSource,
      Provider<MainThreadPoster> repository,
      Provider<LocationProvider> locationManager) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside provideSearcher.
    assert module != null;
    this.module = module;
    assert apiService != null;
    this.apiService = apiService;
    assert dataSource != null;
    this.dataSource = dataSource;
    assert repository != null;
    this.repository = repository;
    assert locationManager != null;
    this.locationManager = locationManager;
  }

  @Override
  public PlaceSearcher get() {
    return provideSearcher();
  }

  public static Factory<PlaceSearcher> create(
      AddressSearchMapModule module,
      Provider<ReachRepository> apiService,
      Provider<TaskRunner> dataSource,
      Provider<MainThreadPoster> repository,
      Provider<LocationProvider> locationManager) {
    return new SearcherFactory(module, apiService, dataSource, repository, locationManager);
  }

  public PlaceSearcher provideSearcher() {
    // The module's result is checked for null here, so a null PlaceSearcher throws
    // NullPointerException instead of reaching the presenter.
    return Preconditions.checkNotNull(
        module.provideRouteFinder(
            apiService.get(), dataSource.get(), repository.get(), locationManager.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
