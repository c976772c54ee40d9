/*
 * Supplies a Toggle to the dependency graph by calling NetworkModule.provideAppState on every get
 * call and refusing a null result.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.application.Toggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory<Toggle> {
  private final NetworkModule module;

  public AppContextFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Toggle get() {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of passing the null on.
    return Preconditions.checkNotNull(
        module.provideAppState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Toggle> create(NetworkModule module) {
    return new AppContextFactory(module);
  }
}
