/*
 * Dagger module that builds the screen's presenter as a VisitsPresenterImpl from the repository
 * and the connectivity checker. PresenterFactory calls this method and rejects a null result.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class VisitsModule {

    @Provides
    VisitsPresenter provideVisitsPresenter(ReachRepository reachRepository,
                                           ConnectivityChecker sessionStore) {
        return new VisitsPresenterImpl(reachRepository, sessionStore);
    }
}
