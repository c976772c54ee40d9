/*
 * Supplies the PreferencesStore, a SharedPreferencesStore that AppModule.provideDeviceStore builds
 * from the held Context.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeviceStoreFactory implements Factory {
  private final AppModule module;

  public ProvideDeviceStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferencesStore get() {
    // No providers are needed because the store depends only on the module's Context; each call
    // constructs a new store object.
    return Preconditions.checkNotNull(
        module.provideDeviceStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesStore> create(AppModule module) {
    return new ProvideDeviceStoreFactory(module);
  }
}
