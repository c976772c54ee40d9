/*
 * Supplies a MainThreadPoster for injection by calling PreviewModule.provideHelper on each get,
 * which returns a new HandlerMainThreadPoster every time.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewHelperFactory implements Factory<MainThreadPoster> {
  private final PreviewModule module;

  public PreviewHelperFactory(PreviewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return provideHelper();
  }

  public MainThreadPoster provideHelper() {
    // A null from the module throws a NullPointerException here instead of reaching an injected
    // field.
    return Preconditions.checkNotNull(
        module.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainThreadPoster> create(PreviewModule module) {
    return new PreviewHelperFactory(module);
  }
}
