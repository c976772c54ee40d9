/*
 * Supplies a TaskRunner by calling MapperModule.provideLocalDataSource on each get(), which yields
 * a new runner per call unless the caller caches it as the component does; a null result throws
 * NullPointerException.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataSourceFactory implements Factory<TaskRunner> {
  private final MapperModule module;

  public LocalDataSourceFactory(MapperModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return Preconditions.checkNotNull(module.provideLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskRunner> create(MapperModule module) {
    return new LocalDataSourceFactory(module);
  }
}
