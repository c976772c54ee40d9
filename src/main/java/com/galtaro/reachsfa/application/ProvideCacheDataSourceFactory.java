/*
 * Supplies the FilterProvider that AppModule.provideCacheDataSource creates, which has no
 * dependencies of its own.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.datasource.cache.FilterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCacheDataSourceFactory implements Factory {
  private final AppModule module;

  public ProvideCacheDataSourceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FilterProvider get() {
    // A null from the module makes checkNotNull throw NullPointerException with the message below;
    // each call builds a fresh FilterProviderImpl.
    return Preconditions.checkNotNull(
        module.provideCacheDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterProvider> create(AppModule module) {
    return new ProvideCacheDataSourceFactory(module);
  }
}
