/*
 * Binds ProspectDetailsPresenter to ProspectDetailsPresenterImpl. The presenter is built from the
 * repository, connectivity checker, customer data source and graph service that the component
 * obtains from AppComponent.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.Module;
import dagger.Provides;

@Module
class ProspectDetailsModule {

	@Provides
	ProspectDetailsPresenter provideProspectDetailsPresenter(ReachRepository reachRepository,
											 ConnectivityChecker connectivityChecker,
											 CustomerDataSource customerDataSource,
											 GraphService graphService) {
		// Returns a new instance on every call; any sharing is left to the caller.
		return new ProspectDetailsPresenterImpl(reachRepository, connectivityChecker, customerDataSource, graphService);
	}
}
