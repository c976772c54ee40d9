/*
 * Adapts the module's providePresenter method to a Dagger Factory. Each get resolves both
 * providers and calls the module, yielding a new presenter every time, and the component wraps
 * this factory in DoubleCheck to keep just one.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<CaseDetailsPresenter> {
    private final GCSCaseDetailsModule module;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;

    public PresenterFactory(GCSCaseDetailsModule module, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider) {
        // These checks run only when assertions are enabled. With them off, a null surfaces as a
        // NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
        assert connectionCheckerProvider != null;
        this.connectionCheckerProvider = connectionCheckerProvider;
    }

    @Override
    public CaseDetailsPresenter get() {
        // A null from the module fails here with a NullPointerException that carries this message.
        return Preconditions.checkNotNull(
                module.providePresenter(apiManagerProvider.get(), connectionCheckerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CaseDetailsPresenter> create(GCSCaseDetailsModule module, Provider<ReachRepository> apiManagerProvider, Provider<ConnectivityChecker> connectionCheckerProvider) {
        return new PresenterFactory(module, apiManagerProvider, connectionCheckerProvider);
    }
}
