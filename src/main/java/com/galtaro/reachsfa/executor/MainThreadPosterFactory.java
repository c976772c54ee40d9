/*
 * Dagger factory that returns the module's main-thread poster on each get call and throws a
 * null-pointer error carrying the given message if the module returns null.
 */
package com.galtaro.reachsfa.executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainThreadPosterFactory implements Factory<MainThreadPoster> {
  private final ExecutorModule module;

  public MainThreadPosterFactory(ExecutorModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, on
    // the first get call.
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return provideMainThreadPoster();
  }

  public MainThreadPoster provideMainThreadPoster() {
    return Preconditions.checkNotNull(
        module.provideMainThreadPoster(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainThreadPoster> create(ExecutorModule module) {
    return new MainThreadPosterFactory(module);
  }
}
