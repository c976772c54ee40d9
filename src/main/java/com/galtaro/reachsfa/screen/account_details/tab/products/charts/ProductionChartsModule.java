/*
 * Supplies the presenter binding: providePresenter builds a ProductionChartsPresenterImpl from the
 * repository and connectivity checker it is given.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductionChartsModule {

    @Provides
    ProductionChartsPresenter providePresenter(ReachRepository repository, ConnectivityChecker connectionChecker) {
        return new ProductionChartsPresenterImpl(repository, connectionChecker);
    }

}
