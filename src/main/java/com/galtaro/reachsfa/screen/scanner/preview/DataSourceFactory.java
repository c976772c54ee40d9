/*
 * Supplies a TaskRunner for injection by calling PreviewModule.provideDataSource on each get, so
 * every call returns whatever that method builds, a new MultiThreadRunner.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<TaskRunner> {
  private final PreviewModule module;

  public DataSourceFactory(PreviewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return provideDataSource();
  }

  public TaskRunner provideDataSource() {
    // A null from the module fails here with a NullPointerException instead of being handed on to
    // the injected object.
    return Preconditions.checkNotNull(
        module.provideDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskRunner> create(PreviewModule module) {
    return new DataSourceFactory(module);
  }
}
