/*
 * Supplies the primary color int from AppModule.provideColor, boxed as an Integer.
 */
package com.galtaro.reachsfa.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideColorFactory implements Factory {
  private final AppModule module;

  public ProvideColorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    // The int is autoboxed before checkNotNull sees it, and a boxed primitive is never null, so
    // this check cannot throw.
    return Preconditions.checkNotNull(
        module.provideColor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new ProvideColorFactory(module);
  }
}
