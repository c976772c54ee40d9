/*
 * Dagger module for the search presenter: each call builds a new SearchPresenterImpl from the
 * given repository and connectivity checker, and any reuse of that instance is left to the
 * caller's provider.
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchModule {
    @Provides
    SearchPresenter providePresenter(ReachRepository api,
                                     ConnectivityChecker connectivity) {
        return new SearchPresenterImpl(api, connectivity);
    }
}
