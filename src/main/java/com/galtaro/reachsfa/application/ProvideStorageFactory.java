/*
 * Supplies the LocationProvider, a HereLocationProvider that AppModule.provideStorage builds from
 * the module's Context.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.common.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStorageFactory implements Factory {
  private final AppModule module;

  public ProvideStorageFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationProvider get() {
    // One new HereLocationProvider per call; the factory holds only the module.
    return Preconditions.checkNotNull(
        module.provideStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationProvider> create(AppModule module) {
    return new ProvideStorageFactory(module);
  }
}
