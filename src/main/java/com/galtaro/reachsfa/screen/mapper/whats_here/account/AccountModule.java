/*
 * Supplies the account presenter by building an AccountPresenterImpl from the customer data source
 * and repository it is given. Each call creates a new instance.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AccountModule {

    @Provides
    AccountPresenter provideAccountPresenter(CustomerDataSource customerDataSource,
                                              ReachRepository reachRepository) {
        return new AccountPresenterImpl(customerDataSource, reachRepository);
    }
}
