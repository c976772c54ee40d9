package com.galtaro.reachsfa.network.azure.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the Graph API.
 */
public final class GraphApiFactory implements Factory<AzureGraphAPI> {
  private final GraphModule module;

  private final Provider<Retrofit> graphRetrofitProvider;

  public GraphApiFactory(GraphModule module, Provider<Retrofit> graphRetrofitProvider) {
    assert module != null;
    this.module = module;
    assert graphRetrofitProvider != null;
    this.graphRetrofitProvider = graphRetrofitProvider;
  }

  @Override
  public AzureGraphAPI get() {
    return Preconditions.checkNotNull(
        module.provideGraphApi(graphRetrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AzureGraphAPI> create(GraphModule module, Provider<Retrofit> graphRetrofitProvider) {
    return new GraphApiFactory(module, graphRetrofitProvider);
  }
}
