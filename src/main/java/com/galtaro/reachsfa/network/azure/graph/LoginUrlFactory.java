package com.galtaro.reachsfa.network.azure.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the token endpoint base URL.
 */
public final class LoginUrlFactory implements Factory<String> {
  private final GraphModule module;

  public LoginUrlFactory(GraphModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideLoginUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(GraphModule module) {
    return new LoginUrlFactory(module);
  }
}
