/*
 * Dagger module that builds the presenters and helpers used by the map bottom sheets. None of the
 * methods carries a scope annotation, so each injection gets a new instance, and objects that
 * depend on one another are wired through these parameters, such as GeocodePresenter needing an
 * AddressResolver, which in turn needs a Geocoder.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import android.content.Context;
import android.location.Geocoder;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountPresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountPresenterImpl;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenterImpl;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenterImpl;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectPresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectPresenterImpl;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

@Module
public class MapBottomSheetModule {

    /**
     * Builds the RoutePresenter from the current LocationProvider.
     */
    @Provides
    RoutePresenter provideMapPresenter(LocationProvider locationProvider) {
        return new RoutePresenterImpl(locationProvider);
    }

    /**
     * Returns a GeocodePresenter that resolves addresses through the given AddressResolver.
     */
    @Provides
    GeocodePresenter provideRouteCalculator(AddressResolver addressResolver) {
        return new GeocodePresenterImpl(addressResolver);
    }

    @Provides
    ProspectPresenter provideProspectPresenter(ReachRepository reachRepository) {
        return new ProspectPresenterImpl(reachRepository);
    }

    @Provides
    AccountPresenter provideAccountPresenter(ReachRepository reachRepository) {
        return new AccountPresenterImpl(reachRepository);
    }

    /**
     * The session is read from the repository when the resolver is built, so a resolver keeps the
     * session that was current at that moment.
     */
    @Provides
    AddressResolver provideLocationHelper(ReachRepository reachRepository,
                                          TaskRunner taskRunner, MainThreadPoster mainThreadPoster,
                                          Geocoder geocoder) {
        return new AddressResolver(reachRepository.getSession(), taskRunner, mainThreadPoster, geocoder);
    }

    /**
     * Uses the device's default locale at the time of creation; a later locale change does not
     * affect Geocoders already built.
     */
    @Provides
    Geocoder provideGeocoder(Context context) {
        return new Geocoder(context, Locale.getDefault());
    }
}
