/*
 * Runs a HERE place search for a text query around a latitude and longitude, as a blocking
 * BaseInteractor step. reset starts the asynchronous SearchRequest, waits on a latch until its
 * listener reports, then returns the result page or throws SearchFailedException. Interruption
 * while waiting becomes TimeoutException.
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
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.SearchRequest;

import java.util.concurrent.CountDownLatch;

class PlaceSearchTask extends BaseInteractor {
    private final String query;
    private final double latitude;
    private final double longitude;
    /**
     * One-shot latch: each instance serves a single search, so a new task is needed per query.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    PlaceSearchTask(String query, double latitude, double longitude, LogStore client, TaskRunner locationProvider, MainThreadPoster settings, Callback<DiscoveryResultPage> callback) {
        super(client, locationProvider, settings, callback);
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public DiscoveryResultPage reset() throws InteractorException {
        SearchRequest searchRequest = new SearchRequest(query);
        // Searches around the coordinate given at construction.
        searchRequest.setSearchCenter(new GeoCoordinate(latitude, longitude));
        final DiscoveryResultPage[] results = new DiscoveryResultPage[1];
        // Tracked apart from results, so a completion with ErrorCode.NONE returns whatever page
        // arrived, null included.
        final boolean[] success = {false};
        final ErrorCode[] errorCode = new ErrorCode[1];
        if (searchRequest.execute(new ResultListener() {
            @Override
            public void onCompleted(Object o, ErrorCode err) {
                onResult((DiscoveryResultPage) o, err);
            }

            public void onResult(DiscoveryResultPage discoveryResultPage, ErrorCode err) {
                if (err == ErrorCode.NONE) {
                    results[0] = discoveryResultPage;
                    success[0] = true;
                } else {
                    success[0] = false;
                    errorCode[0] = err;
                }
                // Counted down on both outcomes, so the waiting thread resumes as soon as the
                // listener runs.
                latch.countDown();
            }
        }) != ErrorCode.NONE) {
            // A search that cannot start fails at once without waiting.
            throw new SearchFailedException();
        }
        // Blocks until the asynchronous search reports back.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Interruption is reported as TimeoutException, which callers of this package drop
            // silently.
            throw new TimeoutException();
        }
        if (success[0]) {
            return results[0];
        } else if (errorCode[0] != null) {
            throw new SearchFailedException();
        } else {
            throw new PlaceSearchTask.SearchFailedException();
        }
    }

    /**
     * Error type for searches that fail to start or complete with an error.
     */
    public static class SearchFailedException extends InteractorException {}
}
