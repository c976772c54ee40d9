/*
 * Dagger module for the location screen. It supplies a new SingleThreadRunner as TaskRunner, a new
 * HandlerMainThreadPoster as MainThreadPoster, a PlaceSearcher built from them, and a
 * LocationPresenterImpl. No method is scoped, and each one constructs a new object per call.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.SingleThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ReminderLocationModule {

    @Provides
    TaskRunner provideGeoBoxCalculator() {
        return new SingleThreadRunner();
    }

    @Provides
    MainThreadPoster provideGeoRadiusCalculator(){
        return new HandlerMainThreadPoster();
    }


    @Provides
    PlaceSearcher provideLocationSearchInteractor(
            ReachRepository apiManager,
            TaskRunner geoBoxCalculator,
            MainThreadPoster geoRadiusCalculator,
            LocationProvider locationManager){
        // PlaceSearcher receives only the repository's session, not the repository itself, along
        // with the runner, poster and location provider.
        return new PlaceSearcher(apiManager.getSession(), geoBoxCalculator,geoRadiusCalculator, locationManager);
    }

    @Provides
    LocationPresenter provideLocationPresenter(LocationProvider locationManager,
                                                      PlaceSearcher searchInteractor) {
        // The presenter gets the same kinds of LocationProvider and PlaceSearcher that the
        // factories above fetch from their providers.
        return new LocationPresenterImpl(locationManager,searchInteractor);
    }
}
