/*
 * Supplies the ItemCache, a CachedItemCache that AppModule.provideConfigDataSource builds around a
 * ReachRepository taken from the given provider.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideConfigDataSourceFactory implements Factory {
  private final AppModule module;

  private final Provider<ReachRepository> networkManagerProvider;

  public ProvideConfigDataSourceFactory(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    // These asserts check only when assertions are enabled; otherwise a null provider shows up as
    // a NullPointerException the first time get() runs.
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ItemCache get() {
    // Each call fetches the repository and builds a new cache; this class keeps no instance
    // between calls.
    return Preconditions.checkNotNull(
        module.provideConfigDataSource(networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemCache> create(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    return new ProvideConfigDataSourceFactory(module, networkManagerProvider);
  }
}
