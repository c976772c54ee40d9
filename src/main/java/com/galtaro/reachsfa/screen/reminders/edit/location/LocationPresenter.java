/*
 * Declares what the location-picking screen's view can ask of its presenter: setting, checking and
 * saving the selected address with its radius and leave-button flag, searching and picking places,
 * and moving or zooming the map.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import android.support.annotation.Nullable;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.Presenter;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.PlaceLink;

public interface LocationPresenter extends Presenter<LocationView> {
    void setLocation(@Nullable Address address, long radiusMeters, boolean leaveButtonsEnabled);

    void updateCenter(GeoCoordinate center);

    void zoomTo(GeoCoordinate center, long mRadius);

    void selectPlace(PlaceLink link);

    void searchLocations(String text);

    void setLeaveButtonsEnabled(boolean leaveButtonsEnabled);

    void saveLocation();

    boolean isLocationValid();

    void refreshRadiusOverlay();

    void centerOnCurrentLocation();

    /**
     * Reasons given to the view when the location provider is not ready for use.
     */
    enum InitializationError {
        INITIALIZING,
        NO_PERMISSIONS,
        HERE_MAPS_NOT_INITIALIZED
    }
}
