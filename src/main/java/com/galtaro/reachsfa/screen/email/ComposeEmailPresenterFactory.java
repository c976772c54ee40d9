/*
 * Adapts ComposeEmailModule's provider method to a Provider. Every get() fetches a GraphService
 * and a ReachRepository from its providers and calls the module, with no caching of its own. The
 * component wraps it in DoubleCheck so that the presenter is created once per component.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeEmailPresenterFactory implements Factory<ComposeEmailPresenter> {
  private final ComposeEmailModule module;

  private final Provider<GraphService> graphServiceProvider;

  private final Provider<ReachRepository> apiManagerProvider;

  public ComposeEmailPresenterFactory(
      ComposeEmailModule module,
      Provider<GraphService> graphServiceProvider,
      Provider<ReachRepository> apiManagerProvider) {
    assert module != null;
    this.module = module;
    assert graphServiceProvider != null;
    this.graphServiceProvider = graphServiceProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ComposeEmailPresenter get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideComposeEmailPresenter(
            graphServiceProvider.get(), apiManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComposeEmailPresenter> create(
      ComposeEmailModule module,
      Provider<GraphService> graphServiceProvider,
      Provider<ReachRepository> apiManagerProvider) {
    return new ComposeEmailPresenterFactory(module, graphServiceProvider, apiManagerProvider);
  }
}
