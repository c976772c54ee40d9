package com.galtaro.reachsfa.auth;

import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the AuthSession binding built by provideAuthSession.
 */
public final class AuthSessionFactory implements Factory<AuthSession> {
  private final AuthModule module;

  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public AuthSessionFactory(AuthModule module, Provider<PreferencesStore> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    assert module != null;
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AuthSession get() {
    return Preconditions.checkNotNull(
        module.provideAuthSession(preferencesProvider.get(), authManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthSession> create(AuthModule module, Provider<PreferencesStore> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    return new AuthSessionFactory(module, preferencesProvider, authManagerProvider);
  }
}
