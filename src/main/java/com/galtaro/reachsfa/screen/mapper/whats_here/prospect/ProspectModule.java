/*
 * Supplies the prospect presenter by building a ProspectPresenterImpl from a customer data source
 * and the network repository, making a new instance on each call.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ProspectModule {

    @Provides
    ProspectPresenter providePresenter(CustomerDataSource dataSource, ReachRepository apiService) {

        return new ProspectPresenterImpl(dataSource, apiService);
    }
}
