package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.Module;
import dagger.Provides;

@Module
class AccountDetailsModule {

	/**
	 * Unscoped here; the component's DoubleCheck wrapper is what makes the presenter a single
	 * shared instance.
	 */
	@Provides
	AccountDetailsPresenter provideAccountDetailsPresenter(ReachRepository reachRepository,
														   ConnectivityChecker connectivityChecker,
														   CustomerDataSource customerDataSource,
														   GraphService graphService) {
		return new AccountDetailsPresenterImpl(reachRepository, connectivityChecker, customerDataSource, graphService);
	}
}
