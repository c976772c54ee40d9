/*
 * Supplies the search screen's objects: a single-thread task runner, a main-thread poster, a
 * PlaceSearcher built from them, and the presenter. No method carries a scope, so each request
 * builds new instances.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.SingleThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressSearchModule {

    @Provides
    TaskRunner provideSearchSettings() {
        return new SingleThreadRunner();
    }

    @Provides
    MainThreadPoster provideSearchFormatter() {
        return new HandlerMainThreadPoster();
    }

    @Provides
    PlaceSearcher provideSearchInteractor(ReachRepository apiService, TaskRunner taskRunner,
                                              MainThreadPoster searchFormatter, LocationProvider locationManager) {
        // The searcher is given the repository's session, not the repository itself, so the
        // session is read when the searcher is built.
        return new PlaceSearcher(apiService.getSession(), taskRunner, searchFormatter, locationManager);
    }

    @Provides
    AddressSearchPresenter provideSearchPresenter(LocationProvider locationManager,
                                                  PlaceSearcher searchInteractor) {
        // The presenter and the searcher both get the LocationProvider binding.
        return new AddressSearchPresenterImpl(locationManager, searchInteractor);
    }
}
