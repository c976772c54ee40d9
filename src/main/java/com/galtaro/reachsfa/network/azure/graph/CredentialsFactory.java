package com.galtaro.reachsfa.network.azure.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the app credentials for the token endpoint.
 */
public final class CredentialsFactory implements Factory<AzureCredentials> {
  private final GraphModule module;

  public CredentialsFactory(GraphModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AzureCredentials get() {
    return Preconditions.checkNotNull(
        module.provideCredentials(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AzureCredentials> create(GraphModule module) {
    return new CredentialsFactory(module);
  }
}
