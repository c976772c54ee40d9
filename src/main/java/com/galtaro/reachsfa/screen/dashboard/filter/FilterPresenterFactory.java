/*
 * Factory that builds a presenter by asking the module, passing it a ReachRepository taken from
 * its provider at that moment.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterPresenterFactory implements Factory<FilterDashboardPresenter> {
    private final FilterDashboardModule module;
    private final Provider<ReachRepository> apiManagerProvider;

    public FilterPresenterFactory(
            FilterDashboardModule module, Provider<ReachRepository> apiManagerProvider) {
        assert module != null;
        this.module = module;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    @Override
    public FilterDashboardPresenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(apiManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterDashboardPresenter> create(
            FilterDashboardModule module, Provider<ReachRepository> apiManagerProvider) {
        return new FilterPresenterFactory(module, apiManagerProvider);
    }
}
