/*
 * Dagger factory returning the module's single-thread runner on each get call and throwing a
 * null-pointer error carrying the given message if the module returns null.
 */
package com.galtaro.reachsfa.executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleThreadRunnerFactory implements Factory<TaskRunner> {
  private final ExecutorModule module;

  public SingleThreadRunnerFactory(ExecutorModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, on
    // the first get call.
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return provideSingleThreadRunner();
  }

  public TaskRunner provideSingleThreadRunner() {
    return Preconditions.checkNotNull(
        module.provideSingleThreadRunner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskRunner> create(ExecutorModule module) {
    return new SingleThreadRunnerFactory(module);
  }
}
