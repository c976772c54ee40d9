/*
 * Builds the opportunity card presenter by taking a graph service, a repository and a connectivity
 * checker from their providers and passing them to the module's providePresenter. Nothing is
 * cached here, so each get() asks the module again with freshly fetched dependencies.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OpportunityCardPresenterFactory implements Factory<OpportunityCardPresenter> {
  private final OpportunityCardModule module;

  private final Provider<GraphService> graphClientProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public OpportunityCardPresenterFactory(
      OpportunityCardModule module,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored as
    // is and fails later, on first use.
    assert module != null;
    this.module = module;
    assert graphClientProvider != null;
    this.graphClientProvider = graphClientProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public OpportunityCardPresenter get() {
    return providePresenter();
  }

  public OpportunityCardPresenter providePresenter() {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // callers always get a non-null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(
            graphClientProvider.get(), apiManagerProvider.get(), connectionCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OpportunityCardPresenter> create(
      OpportunityCardModule module,
      Provider<GraphService> graphClientProvider,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new OpportunityCardPresenterFactory(
        module, graphClientProvider, apiManagerProvider, connectionCheckerProvider);
  }
}
