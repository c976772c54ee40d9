/*
 * Supplies the selector presenter, built from a connectivity checker and an item cache that the
 * component obtains from the app component.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;

import dagger.Module;
import dagger.Provides;

@Module
public class OpportunitySelectModule {

    @Provides
    OpportunitySelectPresenter providePresenter(ConnectivityChecker connectionChecker,
            ItemCache dataSource) {
        return new OpportunitySelectPresenterImpl(connectionChecker, dataSource);
    }

}
