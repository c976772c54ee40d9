package com.galtaro.reachsfa.network.azure.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Graph base URL.
 */
public final class GraphUrlFactory implements Factory<String> {
  private final GraphModule module;

  public GraphUrlFactory(GraphModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideGraphUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(GraphModule module) {
    return new GraphUrlFactory(module);
  }
}
