/*
 * Looks up one address for a HERE coordinate with the platform Geocoder, as a BaseInteractor whose
 * compute delegates to reset. The constructor is package-private, so tasks are built inside this
 * package, as AddressResolver does.
 */
package com.galtaro.reachsfa.common;

import android.location.Address;
import android.location.Geocoder;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.log.LogStore;
import com.here.android.mpa.common.GeoCoordinate;

import java.io.IOException;
import java.util.List;

public class AndroidGeocodeTask extends BaseInteractor {
    private final GeoCoordinate coordinate;
    private final Geocoder geocoder;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    AndroidGeocodeTask(GeoCoordinate coordinate, Geocoder geocoder, LogStore client, TaskRunner locationProvider, MainThreadPoster settings, Callback<Address> callback) {
        super(client, locationProvider, settings, callback);
        this.coordinate = coordinate;
        this.geocoder = geocoder;
    }

    public Address reset() throws InteractorException {
        try {
            // Asks for at most one result; only the first is used.
            List<android.location.Address> addresses = geocoder.getFromLocation(coordinate.getLatitude(), coordinate.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            } else {
                // A null or empty list means no match and surfaces as NoAddressException.
                throw new NoAddressException();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures of the geocoder become LocationException, so callers still see an
            // InteractorException.
            throw new LocationException();
        }
    }
}
