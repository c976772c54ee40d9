/*
 * Builds the AddressResolver by passing four dependencies to the module's
 * provideLocationRepository. The providers themselves are held, not their values. Each get() asks
 * every provider again, in the order apiService, dataSource, repository, geocoder, and so receives
 * whatever those providers return at that moment, cached or not.
 */
package com.galtaro.reachsfa.screen.address_map;

import android.location.Geocoder;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectorFactory implements Factory<AddressResolver> {
  private final AddressSearchMapModule module;

  private final Provider<ReachRepository> apiService;

  private final Provider<TaskRunner> dataSource;

  private final Provider<MainThreadPoster> repository;

  private final Provider<Geocoder> geocoder;

  public DetectorFactory(
      AddressSearchMapModule module,
      Provider<ReachRepository> apiService,
      Provider<TaskRunner> dataSource,
      Provider<MainThreadPoster> repository,
      Provider<Geocoder> geocoder) {
    // These asserts run only when assertions are enabled; otherwise a null provider only shows up
    // later, as a NullPointerException in provideDetector.
    assert module != null;
    this.module = module;
    assert apiService != null;
    this.apiService = apiService;
    assert dataSource != null;
    this.dataSource = dataSource;
    assert repository != null;
    this.repository = repository;
    assert geocoder != null;
    this.geocoder = geocoder;
  }

  @Override
  public AddressResolver get() {
    return provideDetector();
  }

  public static Factory<AddressResolver> create(
      AddressSearchMapModule module,
      Provider<ReachRepository> apiService,
      Provider<TaskRunner> dataSource,
      Provider<MainThreadPoster> repository,
      Provider<Geocoder> geocoder) {
    return new DetectorFactory(module, apiService, dataSource, repository, geocoder);
  }

  public AddressResolver provideDetector() {
    // A null result from the module throws NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideLocationRepository(
            apiService.get(), dataSource.get(), repository.get(), geocoder.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
