/*
 * Supplies a TaskRunner for dependency injection by calling
 * MapperModule.provideSingleThreadExecutor on every get, and turns a null result into an exception
 * through Dagger's Preconditions.checkNotNull; create is a static shorthand for the constructor.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapDataSourceFactory implements Factory<TaskRunner> {
  private final MapperModule module;

  public MapDataSourceFactory(MapperModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskRunner get() {
    return Preconditions.checkNotNull(
        module.provideSingleThreadExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskRunner> create(MapperModule module) {
    return new MapDataSourceFactory(module);
  }
}
