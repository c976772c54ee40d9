/*
 * Supplies the PendingCounter, a PendingCounterImpl that AppModule.provideSyncDataSource builds
 * from a ReachRepository taken from the given provider.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSyncDataSourceFactory implements Factory {
  private final AppModule module;

  private final Provider<ReachRepository> networkManagerProvider;

  public ProvideSyncDataSourceFactory(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    // The assert above fires only with assertions on; otherwise a null provider fails at the first
    // get().
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public PendingCounter get() {
    // The repository is resolved on every call, so each get() yields a new PendingCounterImpl.
    return Preconditions.checkNotNull(
        module.provideSyncDataSource(networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PendingCounter> create(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    return new ProvideSyncDataSourceFactory(module, networkManagerProvider);
  }
}
