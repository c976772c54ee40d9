/*
 * Supplies the presenter binding: providePresenter builds a new PendingVisitsPresenterImpl from
 * the PendingCounter and ConnectivityChecker that PendingPresenterFactory resolves.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;

import dagger.Module;
import dagger.Provides;

@Module
public class PendingVisitsModule {
    @Provides
    PendingVisitsPresenter providePresenter(PendingCounter dataSource, ConnectivityChecker sessionStore) {
        return new PendingVisitsPresenterImpl(dataSource, sessionStore);
    }
}
