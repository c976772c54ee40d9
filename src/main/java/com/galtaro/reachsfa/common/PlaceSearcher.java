/*
 * Searches places near the device: it reads the last known coordinate from a LocationProvider and
 * runs a PlaceSearchTask around it, reporting through SearchCallback. Timeouts are dropped, so the
 * caller hears nothing when the search is interrupted.
 */
package com.galtaro.reachsfa.common;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.TimeoutException;
import com.galtaro.reachsfa.network.log.LogStore;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.DiscoveryResultPage;

public class PlaceSearcher {
    private final TaskRunner locationProvider;
    private final MainThreadPoster settings;
    /**
     * Source of location state and the last fix; distinct from the TaskRunner named
     * locationProvider, which is only passed to the task.
     */
    private final LocationProvider locationProvider2;
    private final LogStore client;

    public PlaceSearcher(LogStore client, TaskRunner locationProvider, MainThreadPoster settings, LocationProvider locationProvider2) {
        this.locationProvider = locationProvider;
        this.settings = settings;
        this.locationProvider2 = locationProvider2;
        this.client = client;
    }

    public void search(String query, final SearchCallback callback) {
        // onNoLocation reports that isLocationEnabled returned false.
        if (!locationProvider2.isLocationEnabled()) {
            callback.onNoLocation();
        }
        GeoCoordinate coordinate = locationProvider2.getLastLocation();
        // No fix yet, or an invalid coordinate, leads to onLocationDisabled and no search.
        if (coordinate == null || !coordinate.isValid()) {
            callback.onLocationDisabled();
        } else {
            PlaceSearchTask task = new PlaceSearchTask(query, coordinate.getLatitude(), coordinate.getLongitude(), client, locationProvider, settings, new Callback<DiscoveryResultPage>() {
                @Override
                public void onSuccess(DiscoveryResultPage discoveryResultPage) {
                    callback.onResult(discoveryResultPage);
                }

                @Override
                public void onError(InteractorException error) {
                    if (!(error instanceof TimeoutException)) {
                        callback.onError(error);
                    }
                }
            });
            task.start();
        }
    }

    /**
     * onResult and onError arrive from the task's callback; the two location methods are called
     * directly inside search.
     */
    public interface SearchCallback {
        void onNoLocation();

        void onLocationDisabled();

        void onResult(DiscoveryResultPage discoveryResultPage);

        void onError(InteractorException error);
    }
}
