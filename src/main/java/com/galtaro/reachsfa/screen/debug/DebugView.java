/*
 * Callbacks the debug presenter uses to push location, map status and calendar-removal results to
 * the screen.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.mvp.MvpView;
import com.here.android.mpa.common.GeoPosition;

interface DebugView extends MvpView {
    void onLocationUpdated(GeoPosition geoPosition);
    void onHereMapsStatusUpdated(LocationProvider.InitStatus status);
    void onCalendarsRemoved(int count);
}
