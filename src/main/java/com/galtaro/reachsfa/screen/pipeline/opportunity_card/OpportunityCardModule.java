/*
 * Builds a new OpportunityCardPresenterImpl on every call; the component's DoubleCheck makes it
 * one per component.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.Module;
import dagger.Provides;

@Module
class OpportunityCardModule {

	@Provides
	OpportunityCardPresenter providePresenter(GraphService graphClient, ReachRepository reachRepository, ConnectivityChecker connectivityChecker) {
		return new OpportunityCardPresenterImpl(graphClient, reachRepository, connectivityChecker);
	}
}
