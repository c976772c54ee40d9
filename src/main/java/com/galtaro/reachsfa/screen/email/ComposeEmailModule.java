/*
 * Supplies the compose presenter as a new ComposeEmailPresenterImpl built on the app's
 * GraphService and ReachRepository. Each call creates a new instance, so any sharing comes only
 * from the component's caching.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.Module;
import dagger.Provides;

@Module
class ComposeEmailModule {

    @Provides
    ComposeEmailPresenter provideComposeEmailPresenter(GraphService graphService, ReachRepository reachRepository) {
        return new ComposeEmailPresenterImpl(graphService, reachRepository);
    }

}
