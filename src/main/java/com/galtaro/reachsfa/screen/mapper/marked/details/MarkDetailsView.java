/*
 * Callbacks the presenter uses to drive the details screen. AddressError tells the view why no
 * address text is available, with one value for a general lookup failure and one for each
 * location-provider state that blocks a lookup.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.mvp.MvpView;

interface MarkDetailsView extends MvpView {
    void onMarkedPlaceLoaded(MarkedPlace markedPlace);
    void onAddressForMapLoaded(String address);
    void onAddressForMapLoadedWithError(AddressError error);
    void openNavigator(double destinationLat, double destinationLng);
    void onMarkedPlaceShouldBeEdited(MarkedPlace markedPlace);

    enum AddressError {
        GENERAL_ERROR, GETTING_ADDRESS, NO_PERMISSIONS, HERE_MAPS_NOT_INITIALIZED
    }
}
