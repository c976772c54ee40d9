/*
 * Supplies the filter presenter, built as a DashboardFilterPresenterImpl over the injected
 * ReachRepository.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class FilterDashboardModule {
    @Provides
    FilterDashboardPresenter providePresenter(ReachRepository apiManager) {
        return new DashboardFilterPresenterImpl(apiManager);
    }
}
