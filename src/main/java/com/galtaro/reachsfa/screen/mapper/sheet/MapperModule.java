/*
 * Module whose two methods build a fresh SingleThreadRunner and a fresh HandlerMainThreadPoster on
 * each call; any sharing comes from the caller caching the result.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.SingleThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.Module;
import dagger.Provides;

@Module
public class MapperModule {
  @Provides
  TaskRunner provideLocalDataSource() {
    return new SingleThreadRunner();
  }

  @Provides
  MainThreadPoster provideRemoteDataSource() {
    return new HandlerMainThreadPoster();
  }
}
