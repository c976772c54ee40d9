/*
 * Creates presenters through LeadsModule, pulling the repository and connectivity checker from
 * their providers on each call. Every get() yields a new LeadsPresenterImpl; single-instance
 * behaviour comes only from the DoubleCheck wrapper the component puts around this factory.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeadsPresenterFactory implements Factory<LeadsPresenter> {
    private final LeadsModule module;
    private final Provider<ReachRepository> networkServiceProvider;
    private final Provider<ConnectivityChecker> appServiceProvider;

    public LeadsPresenterFactory(LeadsModule module, Provider<ReachRepository> networkServiceProvider, Provider<ConnectivityChecker> appServiceProvider) {
        // Plain asserts, active only when assertions are enabled; otherwise a null argument fails
        // later, when get() dereferences it.
        assert module != null;
        this.module = module;
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
        assert appServiceProvider != null;
        this.appServiceProvider = appServiceProvider;
    }

    @Override
    public LeadsPresenter get() {
        return createPresenter();
    }

    public LeadsPresenter createPresenter() {
        // A null from the module method throws NullPointerException instead of being injected.
        return Preconditions.checkNotNull(
                module.providePresenter(networkServiceProvider.get(), appServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LeadsPresenter> create(LeadsModule module, Provider<ReachRepository> networkServiceProvider, Provider<ConnectivityChecker> appServiceProvider) {
        return new LeadsPresenterFactory(module, networkServiceProvider, appServiceProvider);
    }
}
