/*
 * Hands the graph the base URL string from NetworkModule.provideBaseUrl on each get call, throwing
 * NullPointerException if the module returns null.
 */
package com.galtaro.reachsfa.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public BaseUrlFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, kept as a static entry point.
   */
  public static Factory<String> create(NetworkModule module) {
    return new BaseUrlFactory(module);
  }
}
