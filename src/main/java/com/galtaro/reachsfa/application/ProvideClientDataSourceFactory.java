/*
 * Builds the CustomerDataSource by asking its provider for a ReachRepository and passing it to
 * AppModule.provideClientDataSource.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideClientDataSourceFactory implements Factory {
  private final AppModule module;

  /**
   * Kept as a provider rather than an instance, so the ReachRepository is fetched only when get()
   * runs, not when this factory is created.
   */
  private final Provider<ReachRepository> networkManagerProvider;

  public ProvideClientDataSourceFactory(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public com.galtaro.reachsfa.datasource.customer.CustomerDataSource get() {
    // networkManagerProvider.get() runs before the module call, so a failure while building the
    // repository surfaces here before any data source exists.
    return Preconditions.checkNotNull(
        module.provideClientDataSource(networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.galtaro.reachsfa.datasource.customer.CustomerDataSource> create(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    return new ProvideClientDataSourceFactory(module, networkManagerProvider);
  }
}
