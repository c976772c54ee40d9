/*
 * Binds DashboardPresenter to a new DashboardPresenterImpl over the repository each time it is
 * provided.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
class DashboardModule {

    @Provides
    DashboardPresenter providePresenter(ReachRepository networkService) {
        return new DashboardPresenterImpl(networkService);
    }
}
