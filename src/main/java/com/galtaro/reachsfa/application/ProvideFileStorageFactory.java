/*
 * Supplies CountryCodes from AppModule.provideFileStorage, which builds it from the module's
 * Context.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.common.CountryCodes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFileStorageFactory implements Factory {
  private final AppModule module;

  public ProvideFileStorageFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CountryCodes get() {
    // The module creates a new CountryCodes on each call, and this factory caches nothing.
    return Preconditions.checkNotNull(
        module.provideFileStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountryCodes> create(AppModule module) {
    return new ProvideFileStorageFactory(module);
  }
}
