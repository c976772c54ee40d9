/*
 * Dagger factory for the "thread_pool" TaskRunner. Each get() asks MapperModule.provideThreadPool
 * for a new runner and rejects null, and the component memoises it through DoubleCheck.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.executor.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadPoolFactory implements Factory<TaskRunner> {
    private final MapperModule module;

    public ThreadPoolFactory(MapperModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TaskRunner get() {
        return provideThreadPool();
    }

    public TaskRunner provideThreadPool() {
        return Preconditions.checkNotNull(
                module.provideThreadPool(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaskRunner> create(MapperModule module) {
        return new ThreadPoolFactory(module);
    }

}
