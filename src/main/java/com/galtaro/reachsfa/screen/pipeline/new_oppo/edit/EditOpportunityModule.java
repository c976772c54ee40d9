package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class EditOpportunityModule {

    @Provides
    EditOpportunityPresenter providePresenter(ReachRepository apiService, ConnectivityChecker session,
                                              ItemCache dataSource) {
        return new EditOpportunityPresenterImpl(apiService, session, dataSource);
    }
}
