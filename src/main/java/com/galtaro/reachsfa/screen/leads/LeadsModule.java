/*
 * Binds LeadsPresenter to LeadsPresenterImpl, built from the repository and connectivity checker
 * that the component takes from AppComponent.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class LeadsModule {

    @Provides
    LeadsPresenter providePresenter(ReachRepository networkService,
                                    ConnectivityChecker appService) {
        return new LeadsPresenterImpl(networkService, appService);
    }

}
