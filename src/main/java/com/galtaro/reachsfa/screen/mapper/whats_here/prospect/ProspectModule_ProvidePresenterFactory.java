/*
 * Adapts ProspectModule.providePresenter to a provider. Each get() takes a data source and a
 * repository from its two providers, asks the module for a presenter and rejects a null result. It
 * keeps no instance itself, so one presenter per component comes only from the DoubleCheck wrapper
 * the component puts around it.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProspectModule_ProvidePresenterFactory implements Factory<ProspectPresenter> {
    private final ProspectModule prospectModule;
    private final Provider<CustomerDataSource> customerDataSourceProvider;
    private final Provider<ReachRepository> reachRepositoryProvider;

    public ProspectModule_ProvidePresenterFactory(ProspectModule prospectModule, Provider<CustomerDataSource> customerDataSourceProvider, Provider<ReachRepository> reachRepositoryProvider) {
        assert prospectModule != null;
        this.prospectModule = prospectModule;
        assert customerDataSourceProvider != null;
        this.customerDataSourceProvider = customerDataSourceProvider;
        assert reachRepositoryProvider != null;
        this.reachRepositoryProvider = reachRepositoryProvider;
    }

    /**
     * Example: two get() calls on a bare factory build two distinct presenters, and a null from
     * providePresenter throws NullPointerException with the given message.
     */
    public ProspectPresenter get() {
        return Preconditions.checkNotNull(
                prospectModule.providePresenter(customerDataSourceProvider.get(), reachRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProspectPresenter> create(ProspectModule prospectModule, Provider<CustomerDataSource> customerDataSourceProvider, Provider<ReachRepository> reachRepositoryProvider) {
        return new ProspectModule_ProvidePresenterFactory(prospectModule, customerDataSourceProvider, reachRepositoryProvider);
    }
}
