package com.galtaro.reachsfa.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AuthSession binding built by provideAuthSession.
 */
public final class AuthSessionFactory implements Factory<AuthSession> {
  private final AuthModule module;

  public AuthSessionFactory(AuthModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthSession get() {
    return Preconditions.checkNotNull(
        module.provideAuthSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthSession> create(AuthModule module) {
    return new AuthSessionFactory(module);
  }
}
