/*
 * Holds the marked place for the details screen and answers the view's requests. attachView pushes
 * the stored place to the view at once. loadAddress either formats the address saved on the place
 * or checks the location provider's state and may start a HERE reverse-geocode request.
 * getDirections and editMarkedPlace hand the place back to the view. Each view call first checks
 * that a view is attached, because results can arrive after onStop has detached it.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.screen.mapper.marked.details.MarkDetailsView.AddressError;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

public class MarkDetailsPresenterImpl extends BasePresenter<MarkDetailsView> implements MarkDetailsPresenter {

    private final LocationProvider hereMapsManager;
    /**
     * Set by setMarkedPlace and replaced as a whole after an edit. The other methods read it
     * without a null check, so it must be set first.
     */
    private MarkedPlace markedPlace;

    public MarkDetailsPresenterImpl(LocationProvider hereMapsManager) {
        this.hereMapsManager = hereMapsManager;
    }

    @Override
    public void setMarkedPlace(MarkedPlace markedPlace) {
        this.markedPlace = markedPlace;
        // Since Android 9 an edited place arrives after onStart has attached the view, so it shows
        // here.
        if (getView() != null) {
            getView().onMarkedPlaceLoaded(markedPlace);
        }
    }

    @Override
    public void attachView(MarkDetailsView view) {
        super.attachView(view);
        // The stored place, including null, goes straight to the view with no check.
        getView().onMarkedPlaceLoaded(markedPlace);
    }

    @Override
    public void loadAddress(final double latitude, final double longitude) {
        // A saved address that has a coordinate wins, and the latitude and longitude arguments are
        // then unused.
        if (markedPlace.getAddress() != null && markedPlace.getAddress().getCoordinate() != null) {
            if (getView() != null) {
                getView().onAddressForMapLoaded(AddressUtils.formatAddress(markedPlace.getAddress()));
            }
        } else {
            // getStatus() is read again for each comparison, and any status other than these three
            // starts the reverse geocode.
            if (hereMapsManager.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
                if (getView() != null) {
                    getView().onAddressForMapLoadedWithError(AddressError.GETTING_ADDRESS);
                }
            } else if (hereMapsManager.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
                if (getView() != null) {
                    getView().onAddressForMapLoadedWithError(AddressError.NO_PERMISSIONS);
                }
            } else if (hereMapsManager.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
                if (getView() != null) {
                    getView().onAddressForMapLoadedWithError(AddressError.HERE_MAPS_NOT_INITIALIZED);
                }
            } else {
                reverseGeocode(latitude, longitude);
            }
        }
    }

    private void reverseGeocode(final double latitude, final double longitude) {
        final GeoCoordinate geoCoordinate = new GeoCoordinate(latitude, longitude);
        ReverseGeocodeRequest2 reverseGeocodeMapRequest = new ReverseGeocodeRequest2(geoCoordinate);
        // execute returns an error code right away, and the listener delivers the actual lookup
        // result through onCompleted.
        ErrorCode error = reverseGeocodeMapRequest.execute(new ResultListener() {
            @Override
            public void onCompleted(Object data, ErrorCode errorCode) {
                // The cast assumes the request reports a Location or null.
                handleLocationResult((Location) data, errorCode);
            }

            public void handleLocationResult(Location location, ErrorCode errorCode) {
                if (getView() != null) {
                    if (errorCode == ErrorCode.NONE) {
                        // Even with ErrorCode.NONE, a missing location or address is reported as
                        // GENERAL_ERROR.
                        if (location != null && location.getAddress() != null) {
                            // The HERE address is converted using the requested coordinates, then
                            // formatted the same way as a saved address.
                            getView().onAddressForMapLoaded(AddressUtils.formatAddress(
                                    AddressUtils.fromHereAddress(latitude, longitude,
                                            location.getAddress())));
                        } else {
                            getView().onAddressForMapLoadedWithError(AddressError.GENERAL_ERROR);
                        }
                    } else {
                        getView().onAddressForMapLoadedWithError(AddressError.GENERAL_ERROR);
                    }
                }
            }
        });
        // A request that fails to start is reported as GENERAL_ERROR here, separately from the
        // listener.
        if (error != ErrorCode.NONE) {
            if (getView() != null) {
                getView().onAddressForMapLoadedWithError(AddressError.GENERAL_ERROR);
            }

        }
    }

    @Override
    public void getDirections() {
        // Does nothing when no view is attached; the same guard applies to editMarkedPlace.
        if (isViewAttached()) {
            getView().openNavigator(markedPlace.getAddress().getLatitude(), markedPlace.getAddress().getLongitude());
        }
    }

    @Override
    public void editMarkedPlace() {
        if (isViewAttached()) {
            getView().onMarkedPlaceShouldBeEdited(markedPlace);
        }
    }
}
