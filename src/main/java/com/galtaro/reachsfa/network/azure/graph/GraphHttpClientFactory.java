package com.galtaro.reachsfa.network.azure.graph;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the Graph OkHttp client, built from the token holder, the login API, the
 * credentials and the preferences.
 */
public final class GraphHttpClientFactory implements Factory<OkHttpClient> {
  private final GraphModule module;

  private final Provider<AccessTokenHolder> tokenHolderProvider;

  private final Provider<AzureLoginAPI> loginApiProvider;

  private final Provider<AzureCredentials> credentialsProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public GraphHttpClientFactory(GraphModule module, Provider<AccessTokenHolder> tokenHolderProvider, Provider<AzureLoginAPI> loginApiProvider, Provider<AzureCredentials> credentialsProvider, Provider<PreferencesStore> preferencesStoreProvider) {
    assert module != null;
    this.module = module;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert loginApiProvider != null;
    this.loginApiProvider = loginApiProvider;
    assert credentialsProvider != null;
    this.credentialsProvider = credentialsProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideGraphHttpClient(tokenHolderProvider.get(), loginApiProvider.get(), credentialsProvider.get(), preferencesStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(GraphModule module, Provider<AccessTokenHolder> tokenHolderProvider, Provider<AzureLoginAPI> loginApiProvider, Provider<AzureCredentials> credentialsProvider, Provider<PreferencesStore> preferencesStoreProvider) {
    return new GraphHttpClientFactory(module, tokenHolderProvider, loginApiProvider, credentialsProvider, preferencesStoreProvider);
  }
}
