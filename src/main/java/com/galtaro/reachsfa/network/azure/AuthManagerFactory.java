/*
 * Dagger factory that supplies AuthManager by delegating to AuthModule with a context from its
 * provider. Each get call asks the module again, which builds a new AdalAuthManager every time.
 */
package com.galtaro.reachsfa.network.azure;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthManagerFactory implements Factory<AuthManager> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  public AuthManagerFactory(AuthModule module, Provider<Context> contextProvider) {
    // These asserts only run when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthManager get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAuthManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthManager> create(AuthModule module, Provider<Context> contextProvider) {
    return new AuthManagerFactory(module, contextProvider);
  }
}
