/*
 * Dagger factory that builds a PlaceSearcher by taking the repository, single-thread runner,
 * callback poster and location provider from their providers and passing them to
 * MapperModule.provideTaskRunner. The providers are read again on every get(), so sharing depends
 * on how they are scoped. MapperComponentImpl wraps this factory in DoubleCheck, so it runs once
 * per component.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskRunnerFactory implements Factory<PlaceSearcher> {
    private final MapperModule module;
    private final Provider<ReachRepository> networkService;
    private final Provider<TaskRunner> singleThreadProvider;
    private final Provider<MainThreadPoster> callbackExecutorProvider;
    private final Provider<LocationProvider> sessionProvider;

    public TaskRunnerFactory(MapperModule module, Provider<ReachRepository> networkService, Provider<TaskRunner> singleThreadProvider, Provider<MainThreadPoster> callbackExecutorProvider, Provider<LocationProvider> sessionProvider) {
        // Asserts are active only with -ea; without them a null provider is kept and fails with a
        // NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert networkService != null;
        this.networkService = networkService;
        assert singleThreadProvider != null;
        this.singleThreadProvider = singleThreadProvider;
        assert callbackExecutorProvider != null;
        this.callbackExecutorProvider = callbackExecutorProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public PlaceSearcher get() {
        return provideTaskRunner();
    }

    public PlaceSearcher provideTaskRunner() {
        // Argument order must match the parameters of provideTaskRunner; a null from the module
        // becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTaskRunner(networkService.get(), singleThreadProvider.get(), callbackExecutorProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlaceSearcher> create(MapperModule module, Provider<ReachRepository> networkService, Provider<TaskRunner> singleThreadProvider, Provider<MainThreadPoster> callbackExecutorProvider, Provider<LocationProvider> sessionProvider) {
        return new TaskRunnerFactory(module, networkService, singleThreadProvider, callbackExecutorProvider, sessionProvider);
    }

}
