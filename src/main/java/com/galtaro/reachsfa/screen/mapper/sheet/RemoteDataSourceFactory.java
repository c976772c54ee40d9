/*
 * Supplies a MainThreadPoster by calling MapperModule.provideRemoteDataSource on each get(), so
 * every call yields a new poster unless wrapped, as in the component, by DoubleCheck; a null
 * result throws NullPointerException.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteDataSourceFactory implements Factory<MainThreadPoster> {
  private final MapperModule module;

  public RemoteDataSourceFactory(MapperModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainThreadPoster get() {
    return Preconditions.checkNotNull(module.provideRemoteDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainThreadPoster> create(MapperModule module) {
    return new RemoteDataSourceFactory(module);
  }
}
