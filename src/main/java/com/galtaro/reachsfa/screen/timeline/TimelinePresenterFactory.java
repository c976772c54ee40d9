/*
 * Dagger factory that builds a TimelinePresenter by calling the module with values taken from both
 * providers. Since the module method has no scope and creates a new object, each get returns a new
 * presenter. A null from the module throws NullPointerException with the given message; the
 * constructor asserts only run when assertions are enabled.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimelinePresenterFactory implements Factory<TimelinePresenter> {
    private final TimelineModule module;
    private final Provider<ConnectivityChecker> appSessionProvider;
    private final Provider<TimelineSource> repositoryProvider;

    public TimelinePresenterFactory(TimelineModule module, Provider<ConnectivityChecker> appSessionProvider, Provider<TimelineSource> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert appSessionProvider != null;
        this.appSessionProvider = appSessionProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TimelinePresenter get() {
        // Both providers are asked again on every call, so their values are not cached here.
        return Preconditions.checkNotNull(
                module.providePresenter(appSessionProvider.get(), repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<TimelinePresenter> create(TimelineModule module, Provider<ConnectivityChecker> appSessionProvider, Provider<TimelineSource> repositoryProvider) {
        return new TimelinePresenterFactory(module, appSessionProvider, repositoryProvider);
    }
}
