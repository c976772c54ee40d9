/*
 * Supplies the OutcomePresenter binding by building an OutcomePresenterImpl from the repository,
 * preferences store and connectivity checker. Each call creates a new presenter; the component's
 * DoubleCheck wrapper does the caching.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

/**
 * Module to provide correct dependencies to {@link EditOutcomeActivity}.
 */
@Module
public class EditOutcomeModule {
    /**
     * Provides dependency from an interface.
     *
     * @return presenter.
     */
    @Provides
    OutcomePresenter provideOutcomePresenter(ReachRepository apiManager, PreferencesStore preferencesManager, ConnectivityChecker connectionChecker) {
        return new OutcomePresenterImpl(apiManager, preferencesManager, connectionChecker);
    }
}
