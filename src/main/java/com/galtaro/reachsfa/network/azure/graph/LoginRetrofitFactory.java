package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for the token endpoint's Retrofit, built from its URL, client and Gson.
 */
public final class LoginRetrofitFactory implements Factory<Retrofit> {
  private final GraphModule module;

  private final Provider<String> loginUrlProvider;

  private final Provider<OkHttpClient> loginHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public LoginRetrofitFactory(GraphModule module, Provider<String> loginUrlProvider, Provider<OkHttpClient> loginHttpClientProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert loginUrlProvider != null;
    this.loginUrlProvider = loginUrlProvider;
    assert loginHttpClientProvider != null;
    this.loginHttpClientProvider = loginHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideLoginRetrofit(loginUrlProvider.get(), loginHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(GraphModule module, Provider<String> loginUrlProvider, Provider<OkHttpClient> loginHttpClientProvider, Provider<Gson> gsonProvider) {
    return new LoginRetrofitFactory(module, loginUrlProvider, loginHttpClientProvider, gsonProvider);
  }
}
