/*
 * Supplies the ConnectivityChecker lambda from AppModule.provideConnectivityChecker.
 */
package com.galtaro.reachsfa.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConnectivityCheckerFactory implements Factory {
  private final AppModule module;

  public ProvideConnectivityCheckerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectivityChecker get() {
    // Every get() re-runs the module method, which looks up ConnectivityManager again and returns
    // a new lambda.
    return Preconditions.checkNotNull(
        module.provideConnectivityChecker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityChecker> create(AppModule module) {
    return new ProvideConnectivityCheckerFactory(module);
  }
}
