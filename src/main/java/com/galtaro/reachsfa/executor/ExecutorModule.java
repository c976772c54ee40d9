/*
 * Dagger module supplying one main-thread poster and two task runners, told apart by the names
 * multi_thread and single_thread, each built once per component because of @Singleton.
 */
package com.galtaro.reachsfa.executor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ExecutorModule {

    @Provides
    @Singleton
    MainThreadPoster provideMainThreadPoster() {
        return new HandlerMainThreadPoster();
    }

    @Provides
    @Singleton
    @Named("multi_thread")
    TaskRunner provideMultiThreadRunner() {
        return new MultiThreadRunner();
    }

    @Provides
    @Singleton
    @Named("single_thread")
    TaskRunner provideSingleThreadRunner() {
        return new SingleThreadRunner();
    }

}
