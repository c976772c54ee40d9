/*
 * Builds a PipelinePresenter on each get() by pulling one value from each of five providers and
 * passing them to PipelineModule.providePresenter. Construction holds only the module and the
 * providers, so no presenter exists until get() is called. If the module returns null, get()
 * throws a NullPointerException instead of returning it.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PipelinePresenterFactory implements Factory<PipelinePresenter> {
  private final PipelineModule module;

  private final Provider<ConnectivityChecker> appProvider;

  private final Provider<ItemCache> opportunityRepositoryProvider;

  private final Provider<FilterProvider> filterRepositoryProvider;

  private final Provider<GraphService> graphClientProvider;

  private final Provider<ReachRepository> authSessionProvider;

  public PipelinePresenterFactory(
      PipelineModule module,
      Provider<ConnectivityChecker> appProvider,
      Provider<ItemCache> opportunityRepositoryProvider,
      Provider<FilterProvider> filterRepositoryProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> authSessionProvider) {
    // These checks only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert opportunityRepositoryProvider != null;
    this.opportunityRepositoryProvider = opportunityRepositoryProvider;
    assert filterRepositoryProvider != null;
    this.filterRepositoryProvider = filterRepositoryProvider;
    assert graphClientProvider != null;
    this.graphClientProvider = graphClientProvider;
    assert authSessionProvider != null;
    this.authSessionProvider = authSessionProvider;
  }

  @Override
  public PipelinePresenter get() {
    // Providers are read in the module method's parameter order, one get() each per call. Since
    // providePresenter builds a new object every time, two calls never return the same presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(
            appProvider.get(),
            opportunityRepositoryProvider.get(),
            filterRepositoryProvider.get(),
            graphClientProvider.get(),
            authSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut taking the same arguments, in the same order, as the constructor.
   */
  public static Factory<PipelinePresenter> create(
      PipelineModule module,
      Provider<ConnectivityChecker> appProvider,
      Provider<ItemCache> opportunityRepositoryProvider,
      Provider<FilterProvider> filterRepositoryProvider,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> authSessionProvider) {
    return new PipelinePresenterFactory(
        module, appProvider, opportunityRepositoryProvider, filterRepositoryProvider, graphClientProvider, authSessionProvider);
  }
}
