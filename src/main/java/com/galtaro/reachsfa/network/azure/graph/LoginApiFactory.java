package com.galtaro.reachsfa.network.azure.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the token endpoint API.
 */
public final class LoginApiFactory implements Factory<AzureLoginAPI> {
  private final GraphModule module;

  private final Provider<Retrofit> loginRetrofitProvider;

  public LoginApiFactory(GraphModule module, Provider<Retrofit> loginRetrofitProvider) {
    assert module != null;
    this.module = module;
    assert loginRetrofitProvider != null;
    this.loginRetrofitProvider = loginRetrofitProvider;
  }

  @Override
  public AzureLoginAPI get() {
    return Preconditions.checkNotNull(
        module.provideLoginApi(loginRetrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AzureLoginAPI> create(GraphModule module, Provider<Retrofit> loginRetrofitProvider) {
    return new LoginApiFactory(module, loginRetrofitProvider);
  }
}
