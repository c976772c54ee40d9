package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Gson shared by the Graph and login Retrofits.
 */
public final class GsonFactory implements Factory<Gson> {
  private final GraphModule module;

  public GsonFactory(GraphModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(GraphModule module) {
    return new GsonFactory(module);
  }
}
