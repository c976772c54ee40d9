/*
 * Yields the PermissionState that AppModule.provideSyncStore returns, fetched anew on each get()
 * or provide() and never allowed to be null.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.permission.PermissionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderFactory implements Factory<PermissionState> {
  private final AppModule module;

  @Override
  public PermissionState get() {
    return provide();
  }

  public ServiceProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public PermissionState provide() {
    // The module method takes no arguments, so this factory needs no providers besides the module
    // itself.
    return Preconditions.checkNotNull(
        module.provideSyncStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionState> create(AppModule module) {
    return new ServiceProviderFactory(module);
  }
}
