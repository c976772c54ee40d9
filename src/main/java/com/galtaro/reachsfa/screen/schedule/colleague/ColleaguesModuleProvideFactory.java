/*
 * Dagger factory that supplies ColleaguesPresenter instances by calling the module's provider
 * method with a ReachRepository and a ConnectivityChecker taken from their providers.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ColleaguesModuleProvideFactory implements Factory<ColleaguesPresenter> {
    private final ColleaguesModule module;
    private final Provider<ReachRepository> networkProvider;
    private final Provider<ConnectivityChecker> appProvider;

    public ColleaguesModuleProvideFactory(ColleaguesModule module, Provider<ReachRepository> networkProvider, Provider<ConnectivityChecker> appProvider) {  
        // These asserts run only when assertions are enabled; otherwise null arguments pass
        // through until get is called.
        assert module != null;
        this.module = module;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public ColleaguesPresenter get() {  
        // Both providers are queried on every call, and the module builds a new presenter each
        // time; a null result fails here with the message given.
        return Preconditions.checkNotNull(module.provideColleaguesPresenter(networkProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ColleaguesPresenter> create(ColleaguesModule module, Provider<ReachRepository> networkProvider, Provider<ConnectivityChecker> appProvider) {  
        return new ColleaguesModuleProvideFactory(module, networkProvider, appProvider);
    }
}
