/*
 * Builds an OkHttp Authenticator on demand. Each get call pulls a LogStore, an AuthSession and an
 * AuthManager from their providers and hands them to NetworkModule.provideAuthenticator. A null
 * result is rejected. Nothing is cached in this class, so every call gives whatever the module and
 * providers return at that moment.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.log.LogStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

public final class AuthenticatorFactory implements Factory<Authenticator> {
  private final NetworkModule module;

  private final Provider<LogStore> requestLoggerProvider;

  private final Provider<AuthSession> tokenStoreProvider;

  private final Provider<AuthManager> azureCredentialsProvider;

  public AuthenticatorFactory(
      NetworkModule module,
      Provider<LogStore> requestLoggerProvider,
      Provider<AuthSession> tokenStoreProvider,
      Provider<AuthManager> azureCredentialsProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, inside get.
    assert module != null;
    this.module = module;
    assert requestLoggerProvider != null;
    this.requestLoggerProvider = requestLoggerProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert azureCredentialsProvider != null;
    this.azureCredentialsProvider = azureCredentialsProvider;
  }

  @Override
  public Authenticator get() {
    // Arguments are evaluated left to right, so the logger provider is queried first, then the
    // session and credentials providers; a null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAuthenticator(
            requestLoggerProvider.get(), tokenStoreProvider.get(), azureCredentialsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Authenticator> create(
      NetworkModule module,
      Provider<LogStore> requestLoggerProvider,
      Provider<AuthSession> tokenStoreProvider,
      Provider<AuthManager> azureCredentialsProvider) {
    return new AuthenticatorFactory(
        module, requestLoggerProvider, tokenStoreProvider, azureCredentialsProvider);
  }
}
