/*
 * Declares a LocationRequester that can also start updates configured by hybrid location API
 * options.
 */
package com.here.location.updates;

import com.here.services.location.LocationListener;
import com.here.services.location.hybrid.HybridLocationApi;

public interface HybridLocationRequester
extends LocationRequester {
    public boolean requestUpdates(final HybridLocationApi.Options options, final LocationListener listener);
}
