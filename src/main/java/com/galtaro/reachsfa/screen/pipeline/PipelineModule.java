/*
 * Supplies the pipeline screen's presenter by building a PipelinePresenterImpl from the
 * connectivity checker, item cache, filter provider, graph service and repository it receives.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.Module;
import dagger.Provides;

@Module
class PipelineModule{

    /**
     * No scope is declared here, so each call builds a new presenter. The arguments are passed in
     * the constructor's order.
     */
    @Provides
    PipelinePresenter providePresenter(ConnectivityChecker appState,
                                       ItemCache opportunityRepository,
                                       FilterProvider filterRepository,
                                       GraphService graphClient,
                                       ReachRepository authSession) {

        return new PipelinePresenterImpl(appState, opportunityRepository, filterRepository, graphClient, authSession);
    }
}
