/*
 * Adapts the module's provideGeoParser method into a Dagger Factory for MainThreadPoster. Every
 * get() calls the module again and throws NullPointerException on a null result; sharing one
 * instance relies on the DoubleCheck wrapper applied in DaggerAddressMapComponent.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<MainThreadPoster> {
  private final AddressSearchMapModule module;

  public RepositoryFactory(AddressSearchMapModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return provideRepository();
  }

  public static Factory<MainThreadPoster> create(AddressSearchMapModule module) {
    return new RepositoryFactory(module);
  }

  public MainThreadPoster provideRepository() {
    return Preconditions.checkNotNull(
        module.provideGeoParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
