/*
 * Wraps DisqualifyLeadModule.providePresenter as a Provider, fetching the ReachRepository from its
 * provider each time a presenter is requested.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisqualifyPresenterFactory implements Factory<DisqualifyLeadPresenter> {
    private final DisqualifyLeadModule module;
    private final Provider<ReachRepository> apiManagerProvider;

    public DisqualifyPresenterFactory(
            DisqualifyLeadModule module, Provider<ReachRepository> apiManagerProvider) {
        assert module != null;
        this.module = module;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    /**
     * Calls the module on every get(), so caching is left to the DoubleCheck wrapper in the
     * component; a null presenter from the module throws NullPointerException.
     */
    @Override
    public DisqualifyLeadPresenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(apiManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DisqualifyLeadPresenter> create(
            DisqualifyLeadModule module, Provider<ReachRepository> apiManagerProvider) {
        return new DisqualifyPresenterFactory(module, apiManagerProvider);
    }
}
