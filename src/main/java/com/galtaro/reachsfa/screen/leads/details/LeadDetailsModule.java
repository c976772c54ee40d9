/*
 * Supplies the details presenter: providePresenter builds a new LeadDetailsPresenterImpl from the
 * repository, connectivity checker and customer data source that the component supplies.
 */
package com.galtaro.reachsfa.screen.leads.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class LeadDetailsModule {
    /**
     * Not cached here; the single instance per component comes from the caching wrapper in the
     * component.
     */
    @Provides
    LeadDetailsPresenter providePresenter(ReachRepository apiManager, ConnectivityChecker connectionChecker,
                                          CustomerDataSource dataSource) {
        return new LeadDetailsPresenterImpl(apiManager, connectionChecker, dataSource);
    }
}
