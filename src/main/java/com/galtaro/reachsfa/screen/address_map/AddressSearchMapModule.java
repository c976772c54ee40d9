/*
 * Supplies the address map screen's objects. The presenter is built from a LocationProvider, an
 * AddressResolver and a PlaceSearcher, and the latter two share the ReachRepository session, a
 * TaskRunner and a MainThreadPoster. LocationProvider, ReachRepository and Context are not
 * provided here.
 */
package com.galtaro.reachsfa.screen.address_map;

import android.content.Context;
import android.location.Geocoder;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.SingleThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

@Module
public class AddressSearchMapModule {

    @Provides
    AddressMapPresenter providePresenter(LocationProvider locationProvider, AddressResolver addressRepository, PlaceSearcher placeSearcher) {
        return new AddressMapPresenterImpl(locationProvider, addressRepository, placeSearcher);
    }

    /**
     * Unscoped, so each request creates a new SingleThreadRunner; AddressResolver and
     * PlaceSearcher each get their own.
     */
    @Provides
    TaskRunner provideLocationReader() {
        return new SingleThreadRunner();
    }

    @Provides
    MainThreadPoster provideGeoParser() {
        return new HandlerMainThreadPoster();
    }

    @Provides
    AddressResolver provideLocationRepository(ReachRepository repository, TaskRunner taskRunner,
                                   MainThreadPoster locationParser, Geocoder geocoder) {
        // The session is read from the repository at the moment the resolver is built.
        return new AddressResolver(repository.getSession(), taskRunner, locationParser, geocoder);
    }

    @Provides
    PlaceSearcher provideRouteFinder(ReachRepository repository, TaskRunner taskRunner,
                                    MainThreadPoster mainThreadPoster, LocationProvider locationProvider) {
        return new PlaceSearcher(repository.getSession(), taskRunner, mainThreadPoster, locationProvider);
    }

    @Provides
    Geocoder provideGeocoder(Context context) {
        // Uses the device's default locale at the time the Geocoder is built.
        return new Geocoder(context, Locale.getDefault());
    }
}
