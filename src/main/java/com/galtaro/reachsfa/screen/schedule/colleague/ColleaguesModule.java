/*
 * Dagger module that builds a new ColleagueSearchPresenterImpl from the repository and
 * connectivity checker on every provision.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ColleaguesModule {

    @Provides
    ColleaguesPresenter provideColleaguesPresenter(ReachRepository network, ConnectivityChecker app) {
        return new ColleagueSearchPresenterImpl(network, app);
    }
}
