package com.galtaro.reachsfa.network.azure.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the token endpoint's OkHttp client.
 */
public final class LoginHttpClientFactory implements Factory<OkHttpClient> {
  private final GraphModule module;

  public LoginHttpClientFactory(GraphModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideLoginHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(GraphModule module) {
    return new LoginHttpClientFactory(module);
  }
}
