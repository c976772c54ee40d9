/*
 * Defines how the presenter is made: each call wraps the given ReachRepository in a new
 * DisqualifyLeadPresenterImpl, and the component caches the result.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class DisqualifyLeadModule {
    @Provides
    DisqualifyLeadPresenter providePresenter(
            ReachRepository apiManager
    ) {
        return new DisqualifyLeadPresenterImpl(apiManager);
    }
}
