package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for the Graph Retrofit, built from its URL, client and Gson.
 */
public final class GraphRetrofitFactory implements Factory<Retrofit> {
  private final GraphModule module;

  private final Provider<String> graphUrlProvider;

  private final Provider<OkHttpClient> graphHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public GraphRetrofitFactory(GraphModule module, Provider<String> graphUrlProvider, Provider<OkHttpClient> graphHttpClientProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert graphUrlProvider != null;
    this.graphUrlProvider = graphUrlProvider;
    assert graphHttpClientProvider != null;
    this.graphHttpClientProvider = graphHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideGraphRetrofit(graphUrlProvider.get(), graphHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(GraphModule module, Provider<String> graphUrlProvider, Provider<OkHttpClient> graphHttpClientProvider, Provider<Gson> gsonProvider) {
    return new GraphRetrofitFactory(module, graphUrlProvider, graphHttpClientProvider, gsonProvider);
  }
}
