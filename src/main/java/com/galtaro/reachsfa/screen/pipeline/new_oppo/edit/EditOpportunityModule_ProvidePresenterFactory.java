package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls EditOpportunityModule.providePresenter with the dependencies fetched on each get().
 */
public final class EditOpportunityModule_ProvidePresenterFactory implements Factory<EditOpportunityPresenter> {
    private final EditOpportunityModule module;
    private final Provider<ReachRepository> apiServiceProvider;
    private final Provider<ConnectivityChecker> sessionProvider;
    private final Provider<ItemCache> dataSourceProvider;

    public EditOpportunityModule_ProvidePresenterFactory(EditOpportunityModule module,
                                                         Provider<ReachRepository> apiServiceProvider,
                                                         Provider<ConnectivityChecker> sessionProvider,
                                                         Provider<ItemCache> dataSourceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public EditOpportunityPresenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(apiServiceProvider.get(), sessionProvider.get(), dataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EditOpportunityPresenter> create(EditOpportunityModule module,
                                                         Provider<ReachRepository> apiServiceProvider,
                                                         Provider<ConnectivityChecker> sessionProvider,
                                                         Provider<ItemCache> dataSourceProvider) {
        return new EditOpportunityModule_ProvidePresenterFactory(module, apiServiceProvider, sessionProvider,
                dataSourceProvider);
    }
}
