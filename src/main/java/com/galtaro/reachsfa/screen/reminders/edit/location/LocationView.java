/*
 * Callbacks the location presenter uses to drive the screen: search results or errors, map zoom
 * with radius and bounding box, selection and address changes, the radius overlay, leave-button
 * state, location provider problems and the final save request.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.MvpView;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.DiscoveryResultPage;

public interface LocationView extends MvpView {
    void onLocationsLoaded(DiscoveryResultPage result, String forQuery);

    void onLocationsLoadingError();

    void zoomMapTo(GeoCoordinate coordinate, long radiusMeters, GeoBoundingBox box);

    /**
     * selectedAddress is null when nothing has been chosen yet.
     */
    void onLocationSelectedChanged(@Nullable Address selectedAddress, long radiusMeters, boolean leaveButtonsEnabled);

    void onAddressForMapLoadedWithError();

    void updateRadiusOverlay(@Nullable GeoCoordinate center, long radiusMeters, boolean leaveButtonsEnabled);

    void onNoLocationManager();

    void onIncorrectPosition();

    void onAddressUpdated(Address address);

    @MainThread
    void onLocationManagerInitializationError(LocationPresenter.InitializationError error);

    void updateLeaveButtonsState(boolean leaveButtonsEnabled);

    void onLocationShouldBeSaved(Address address, long radiusMeters, boolean leaveButtonsEnabled);
}
