/*
 * Builds a selector presenter on demand by asking the data source provider for a
 * CustomerDataSource and passing it to PresenterModule.providePresenter, rejecting a null result.
 * Nothing is cached here; callers that need one shared presenter wrap this factory.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<SelectorPresenter> {

    private final PresenterModule module;
    private final Provider<CustomerDataSource> dataSourceProvider;
    public PresenterFactory(PresenterModule module, Provider<CustomerDataSource> dataSourceProvider) {  
        assert module != null;
    this.module = module;
        assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public SelectorPresenter get() {  
        return createPresenter();
    }

    public SelectorPresenter createPresenter() {  
        // The data source is requested anew for each presenter, so each presenter gets whatever
        // the provider returns at that moment.
        SelectorPresenter provided = module.providePresenter(dataSourceProvider.get());
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SelectorPresenter> create(PresenterModule module, Provider<CustomerDataSource> dataSourceProvider) {  
        return new PresenterFactory(module, dataSourceProvider);
    }

}
