/*
 * Contract for a location source: engine initialization with a status, position updates, the last
 * known coordinate, and listeners told how initialization ended.
 */
package com.galtaro.reachsfa.common;

import com.here.android.mpa.common.GeoCoordinate;

public interface LocationProvider {
    void initialize();

    void startUpdates();

    void stopUpdates();

    LocationProvider.InitStatus getStatus();

    GeoCoordinate getLastLocation();

    boolean isLocationEnabled();

    void addListener(LocationProvider.LocationListener listener);

    void removeListener(LocationProvider.LocationListener listener);

    /**
     * HereLocationProvider sets NO_REQUIRED_PERMISSIONS when location or storage permission is
     * missing at initialization.
     */
    public static enum InitStatus {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZATION_SUCCEED,
        INITIALIZATION_FAILED,
        NO_REQUIRED_PERMISSIONS
    }

    public interface LocationListener {
        void locationManagerInitializedSuccessfully();

        void locationManagerInitializationFailure();
    }

}
