/*
 * Reverse geocodes a coordinate with HERE's asynchronous ReverseGeocodeRequest2 and turns it into
 * a blocking call: reset starts the request, waits on a latch until the listener reports, then
 * returns the Location or throws. compute delegates to reset, so a BaseInteractor runs it as one
 * step.
 */
package com.galtaro.reachsfa.common;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.TimeoutException;
import com.galtaro.reachsfa.network.log.LogStore;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

import java.util.concurrent.CountDownLatch;

public class HereReverseGeocodeTask extends BaseInteractor {
    private final GeoCoordinate coordinate;
    /**
     * Counts down once, so each instance serves one lookup; a second reset would not wait, and a
     * new task is needed per lookup.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    HereReverseGeocodeTask(GeoCoordinate coordinate, LogStore client, TaskRunner locationProvider, MainThreadPoster settings, Callback<Location> callback) {
        super(client, locationProvider, settings, callback);
        this.coordinate = coordinate;
    }

    public Location reset() throws InteractorException {
        ReverseGeocodeRequest2 reverseGeocodeRequest = new ReverseGeocodeRequest2(coordinate);
        // One-element arrays let the anonymous listener hand results back, since captured locals
        // must be effectively final.
        final Location[] location = new Location[1];
        final ErrorCode[] errorCode = new ErrorCode[1];
        if (reverseGeocodeRequest.execute(new ResultListener() {
            @Override
            public void onCompleted(Object o, ErrorCode err) {
                onResult((Location) o, err);
            }

            public void onResult(Location loc, ErrorCode err) {
                if (err == ErrorCode.NONE) {
                    location[0] = loc;
                } else {
                    location[0] = null;
                    errorCode[0] = err;
                }
                // Counted down on success and on error alike, so the await below returns as soon
                // as the listener runs.
                latch.countDown();
            }
        }) != ErrorCode.NONE) {
            // A request that fails to start throws at once, so the latch is never awaited.
            throw new LocationException();
        }
        // Blocks until the asynchronous request reports back.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Reported as TimeoutException, which AddressResolver does not pass on.
            throw new TimeoutException();
        }
        if (location[0] != null) {
            return location[0];
        } else if (errorCode[0] != null) {
            throw new LocationException();
        } else {
            throw new LocationException();
        }
    }
}
