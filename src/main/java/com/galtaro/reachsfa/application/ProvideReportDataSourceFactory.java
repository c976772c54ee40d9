/*
 * Supplies the CounterSource, a CounterSourceImpl that AppModule.provideReportDataSource wraps
 * around a ReachRepository from the given provider.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.datasource.counter.CounterSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideReportDataSourceFactory implements Factory {
  private final AppModule module;

  /**
   * Kept as a provider, so the repository is resolved only when get() runs.
   */
  private final Provider<ReachRepository> networkManagerProvider;

  public ProvideReportDataSourceFactory(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public CounterSource get() {
    // Each call resolves the repository again and constructs a new CounterSourceImpl; a null
    // result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideReportDataSource(networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CounterSource> create(
      AppModule module, Provider<ReachRepository> networkManagerProvider) {
    return new ProvideReportDataSourceFactory(module, networkManagerProvider);
  }
}
