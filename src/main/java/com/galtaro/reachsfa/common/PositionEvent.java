/*
 * Carries one GeoPosition from HereLocationProvider's position listener to EventBus subscribers.
 */
package com.galtaro.reachsfa.common;

import com.here.android.mpa.common.GeoPosition;

public class PositionEvent {
    private final GeoPosition position;

    public PositionEvent(GeoPosition position) {
        this.position = position;
    }

    public GeoPosition getPosition() {
        return position;
    }
}
