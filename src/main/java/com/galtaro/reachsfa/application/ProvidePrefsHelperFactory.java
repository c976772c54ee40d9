/*
 * Supplies the HereMapImageHelper that AppModule.provideUtils builds from the module's Context.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.util.HereMapImageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePrefsHelperFactory implements Factory {
  private final AppModule module;

  public ProvidePrefsHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HereMapImageHelper get() {
    // A new helper is constructed on every call; nothing is cached in this factory.
    return Preconditions.checkNotNull(
        module.provideUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HereMapImageHelper> create(AppModule module) {
    return new ProvidePrefsHelperFactory(module);
  }
}
