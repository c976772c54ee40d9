/*
 * Dagger factory that supplies the MainThreadPoster by calling
 * MapperModule.provideCallbackExecutor on every get(). It throws a NullPointerException if the
 * module returns null. MapperComponentImpl wraps it in DoubleCheck, so the module runs once per
 * component.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.executor.MainThreadPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackExecutorFactory implements Factory<MainThreadPoster> {
    private final MapperModule module;

    public CallbackExecutorFactory(MapperModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MainThreadPoster get() {
        return provideCallbackExecutor();
    }

    public MainThreadPoster provideCallbackExecutor() {
        return Preconditions.checkNotNull(
                module.provideCallbackExecutor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainThreadPoster> create(MapperModule module) {
        return new CallbackExecutorFactory(module);
    }
}
