/*
 * Turns a coordinate into an Address by reverse geocoding with HERE first and, when that result
 * has no postal code, with the platform Geocoder as well. Each lookup runs as its own task; the
 * HERE result becomes a fallback that the second lookup may replace or fall back on. Timing goes
 * to analytics under "Map-Search" on each path that yields a result, except when the second lookup
 * fails. A timeout of the HERE lookup, or of the platform lookup when there is no fallback, ends
 * with no callback at all.
 */
package com.galtaro.reachsfa.common;

import android.location.Geocoder;
import android.text.TextUtils;

import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.TimeoutException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.network.log.LogStore;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.Location;

public class AddressResolver {
    /**
     * Passed unchanged, with settings and client, into each task the resolver creates.
     */
    private final TaskRunner locationProvider;
    private final MainThreadPoster settings;
    private final LogStore client;
    private final Geocoder geocoder;

    public AddressResolver(LogStore client, TaskRunner locationProvider, MainThreadPoster settings, Geocoder geocoder) {
        this.locationProvider = locationProvider;
        this.settings = settings;
        this.client = client;
        this.geocoder = geocoder;
    }

    public interface ResolveCallback {
        void onResult(Address address);

        void onError(InteractorException error);
    }

    public void resolveAddress(final GeoCoordinate coordinate, final ResolveCallback callback) {
        // Taken before either lookup, so the reported timing covers both when the second one runs.
        final long startTime = System.currentTimeMillis();
        new HereReverseGeocodeTask(coordinate, client, locationProvider, settings, new Callback<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A HERE result missing its address or a valid coordinate is reported as
                // LocationException rather than partly converted.
                if (location.getAddress() != null && location.getCoordinate() != null && location.getCoordinate().isValid()) {
                    final Address fallback = AddressUtils.fromHereAddress(location.getCoordinate().getLatitude(), location.getCoordinate().getLongitude(),
                            location.getAddress());
                    // Without a postal code, the platform geocoder is asked as well.
                    if (TextUtils.isEmpty(location.getAddress().getPostalCode())) {
                        resolveFallback(coordinate, callback, startTime, fallback);
                    } else {
                        AnalyticsTracker.sendTiming("Map-Search", System.currentTimeMillis() - startTime);
                        callback.onResult(fallback);
                    }
                } else {
                    callback.onError(new LocationException());
                }
            }

            @Override
            public void onError(InteractorException error) {
                // Timeouts are dropped, so the caller gets neither result nor error in that case.
                if (!(error instanceof TimeoutException)) {
                    callback.onError(error);
                }
            }
        }).start();
    }

    private void resolveFallback(GeoCoordinate coordinate, final ResolveCallback callback, final long startTime, final Address fallback) {
        AndroidGeocodeTask task = new AndroidGeocodeTask(coordinate, geocoder, client, locationProvider, settings, new Callback<android.location.Address>() {
            @Override
            public void onSuccess(android.location.Address address) {
                AnalyticsTracker.sendTiming("Map-Search", System.currentTimeMillis() - startTime);
                // Example: HERE gives an address without a postal code; if the platform address
                // has one, it wins; if both lack one, the HERE-based fallback is kept. A null
                // fallback always takes the platform address.
                if (!TextUtils.isEmpty(address.getPostalCode()) || fallback == null) {
                    callback.onResult(AddressUtils.fromAndroidAddress(address.getLatitude(), address.getLongitude(), address));
                } else {
                    callback.onResult(fallback);
                }
            }

            @Override
            public void onError(InteractorException error) {
                // Any failure of the second lookup, timeout included, still yields the HERE-based
                // fallback when there is one.
                if (fallback != null) {
                    callback.onResult(fallback);
                } else if (!(error instanceof TimeoutException)) {
                    callback.onError(error);
                }
            }
        });
        task.start();
    }
}
