/*
 * Supplies SelectorPresenterImpl as the SelectorPresenter, built on the customer data source the
 * component provides.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {
    @Provides
    SelectorPresenter providePresenter(CustomerDataSource dataSource) {
        return new SelectorPresenterImpl(dataSource);
    }
}
