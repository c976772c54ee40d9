/*
 * Builds the OkHttp Interceptor returned by NetworkModule.provideGeneralInterceptor, feeding it a
 * PreferencesStore, an AuthManager and an AuthSession fetched from providers on each get call. It
 * keeps no instance of its own, so repeated calls run the module method again, and a null result
 * is rejected.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AzureInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<PreferencesStore> sessionStoreProvider;

  private final Provider<AuthManager> azureCredentialsProvider;

  private final Provider<AuthSession> tokenStoreProvider;

  public AzureInterceptorFactory(
      NetworkModule module,
      Provider<PreferencesStore> sessionStoreProvider,
      Provider<AuthManager> azureCredentialsProvider,
      Provider<AuthSession> tokenStoreProvider) {
    // These checks take effect only with assertions enabled; without them, a null provider shows
    // up as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert azureCredentialsProvider != null;
    this.azureCredentialsProvider = azureCredentialsProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public Interceptor get() {
    // The providers are read in argument order (preferences, then credentials, then session), and
    // all three are read before the module method runs.
    return Preconditions.checkNotNull(
        module.provideGeneralInterceptor(
            sessionStoreProvider.get(), azureCredentialsProvider.get(), tokenStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
      NetworkModule module,
      Provider<PreferencesStore> sessionStoreProvider,
      Provider<AuthManager> azureCredentialsProvider,
      Provider<AuthSession> tokenStoreProvider) {
    return new AzureInterceptorFactory(
        module, sessionStoreProvider, azureCredentialsProvider, tokenStoreProvider);
  }
}
