/*
 * Holds the location being edited (address, radius in meters, leave-buttons flag and map center)
 * and pushes it to an attached LocationView. attachView first checks the LocationProvider status;
 * if the provider is not ready and a view exists, it reports the matching InitializationError
 * instead of drawing. Otherwise refreshSelection shows the selection and zooms either to it or to
 * the last known device location. Place searches go through PlaceSearcher, while picking a place
 * or moving the map center runs a HERE reverse geocode whose callback replaces the stored address.
 * setLocation does not notify the view; its values reach it on the next attachView or
 * refreshSelection.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import android.support.annotation.Nullable;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

public class LocationPresenterImpl extends BasePresenter<LocationView> implements LocationPresenter {
    private final LocationProvider locationManager;
    private final PlaceSearcher searchInteractor;
    // Base target address for search, if it's a null and we have a location request, we will zoom to current location
    private Address address;
    /**
     * Starting radius. zoomTo never stores less than 100, and selectPlace and
     * centerOnCurrentLocation both reset it to 100.
     */
    private long radiusMeters = 100;
    private boolean leaveButtonsEnabled = false;
    /**
     * Stays null until setLocation gets an address, a place is selected or updateCenter runs;
     * zoomTo does not change it, and it may be null when refreshRadiusOverlay passes it on.
     */
    private GeoCoordinate center;

    public LocationPresenterImpl(LocationProvider locationManager, PlaceSearcher searchInteractor) {
        this.locationManager = locationManager;
        this.searchInteractor = searchInteractor;
    }

    @Override
    public void attachView(LocationView view) {
        super.attachView(view);
        // Any status other than these three falls through to refreshSelection.
        if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
            if (getView() != null) {
                getView().onLocationManagerInitializationError(InitializationError.INITIALIZING);
                return;
            }
        } else if (locationManager.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
            if (getView() != null) {
                getView().onLocationManagerInitializationError(InitializationError.NO_PERMISSIONS);
                return;
            }
        } else if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
            if (getView() != null) {
                getView().onLocationManagerInitializationError(InitializationError.HERE_MAPS_NOT_INITIALIZED);
                return;
            }
        }
        refreshSelection();
    }

    @Override
    public void setLocation(@Nullable Address address, long radiusMeters, boolean leaveButtonsEnabled) {
        this.address = address;
        this.radiusMeters = radiusMeters;
        this.leaveButtonsEnabled = leaveButtonsEnabled;
        // A null address leaves the previous center in place; refreshSelection then ignores it and
        // centers on the device location instead.
        if (this.address != null) {
            this.center = new GeoCoordinate(this.address.getLatitude(), this.address.getLongitude());
        }
    }

    @Override
    public void saveLocation(){
        if (getView() != null) {
            // Hands over the current values even when address is null; isLocationValid is the
            // check for that case.
            getView().onLocationShouldBeSaved(address, radiusMeters, leaveButtonsEnabled);
        }
    }

    @Override
    public void searchLocations(final String query) {
        // An empty query skips the search and reports a null result page for it; a null query
        // throws NullPointerException here.
        if (query.length() < 1) {
            if (getView() != null) {
                getView().onLocationsLoaded(null, query);
            }
        } else {
            // Each searcher outcome maps to one view callback, skipped when no view is attached at
            // callback time; results are sent back together with the query that produced them.
            searchInteractor.search(query, new PlaceSearcher.SearchCallback() {
                @Override
                public void onResult(DiscoveryResultPage result) {
                    if (getView() != null) {
                        getView().onLocationsLoaded(result, query);
                    }
                }

                @Override
                public void onError(InteractorException e) {
                    if (getView() != null) {
                        getView().onLocationsLoadingError();
                    }
                }

                @Override
                public void onNoLocation() {
                    if (getView() != null) {
                        getView().onNoLocationManager();
                    }
                }

                @Override
                public void onLocationDisabled() {
                    if (getView() != null) {
                        getView().onIncorrectPosition();
                    }
                }
            });
        }
    }

    @Override
    public void selectPlace(PlaceLink link) {
        // A link without a position does nothing and the view gets no callback.
        if (link.getPosition() != null) {
            ReverseGeocodeRequest2 reverseGeocodeRequest = new ReverseGeocodeRequest2(link.getPosition());
            ErrorCode code = reverseGeocodeRequest.execute(new ResultListener<Location>() {
                @Override
                public void onCompleted(Location location, ErrorCode error) {
                    // Without a location or its address, nothing stored changes and the view gets
                    // the error callback.
                    if (location == null || location.getAddress() == null) {
                        if (isViewAttached()) {
                            getView().onAddressForMapLoadedWithError();
                        }
                        return;
                    }
                    // Stored state is replaced whenever a location with an address comes back,
                    // even if error is not NONE; the radius resets to 100 meters for every newly
                    // picked place.
                    LocationPresenterImpl.this.address = AddressUtils.fromHereAddress(location.getCoordinate().getLatitude(),
                            location.getCoordinate().getLongitude(),location.getAddress());
                    LocationPresenterImpl.this.center = new GeoCoordinate(address.getLatitude(),address.getLongitude());
                    LocationPresenterImpl.this.radiusMeters = 100L;
                    if (isViewAttached()) {
                        if (error == ErrorCode.NONE) {
                            getView().onLocationSelectedChanged(address,
                                    radiusMeters, leaveButtonsEnabled);
                        } else{
                            getView().onAddressForMapLoadedWithError();
                        }
                    }
                }
            });

            // execute's own return code is checked apart from the listener's error argument.
            if (code != ErrorCode.NONE) {
                if (isViewAttached()) {
                    getView().onAddressForMapLoadedWithError();
                }
            }
        }
    }

    @Override
    public boolean isLocationValid() {
        // Example: an address with radius 0 from setLocation is invalid until refreshSelection's
        // zoomTo lifts the radius to 100.
        return address != null && radiusMeters > 0;
    }

    @Override
    public void setLeaveButtonsEnabled(boolean leaveButtonsEnabled){
        this.leaveButtonsEnabled = leaveButtonsEnabled;
        if (isViewAttached()) {
            getView().updateLeaveButtonsState(this.leaveButtonsEnabled);
        }
    }


    /**
     * Called from attachView and not declared in LocationPresenter. The view is told the selection
     * before zoomTo may raise the radius: with a stored 50, the view first receives 50, then the
     * map is zoomed with 100.
     */
    public void refreshSelection() {
        if (isViewAttached()) {
            getView().onLocationSelectedChanged(address, radiusMeters, leaveButtonsEnabled);
        }
        if (address != null) {
            zoomTo(center, radiusMeters);
        } else {
            centerOnCurrentLocation();
        }

    }

    @Override
    public void zoomTo(GeoCoordinate center, long radiusMeters) {
        // Clamps to at least 100 meters: 40 becomes 100, while 250 stays 250. The parameter
        // shadows the field, and the clamped value is written back to the field.
        if (radiusMeters < 100) {
            radiusMeters = 100;
        }
        this.radiusMeters = radiusMeters;
        if (isViewAttached()) {
            // The bounding box is built from the same clamped radius that the view receives.
            getView().zoomMapTo(center, radiusMeters, GeoBoundingBoxUtils.createBoundingBox(center,radiusMeters));
        }
    }

    @Override
    public void refreshRadiusOverlay() {
        if (isViewAttached()) {
            getView().updateRadiusOverlay(center, radiusMeters, leaveButtonsEnabled);
        }
    }

    @Override
    public void centerOnCurrentLocation() {
        GeoCoordinate lastLocation = locationManager.getLastLocation();
        // With no last location or an invalid one this does nothing. Otherwise the map zooms there
        // and radiusMeters becomes 100, while center and address stay unchanged.
        if (lastLocation != null && lastLocation.isValid()) {
            zoomTo(lastLocation, 100);
        }
    }

    @Override
    public void updateCenter(GeoCoordinate center) {
        // The center changes at once, before the geocode completes.
        this.center = center;
        ReverseGeocodeRequest2 request2 = new ReverseGeocodeRequest2(center);
        ErrorCode error = request2.execute(new ResultListener<Location>() {
            @Override
            public void onCompleted(Location location, ErrorCode error) {
                if (location != null && location.getAddress() != null) {
                    LocationPresenterImpl.this.address = AddressUtils.fromHereAddress(location.getCoordinate().getLatitude(),
                            location.getCoordinate().getLongitude(), location.getAddress());
                    // The geocoded coordinates are overwritten with the center field as it stands
                    // when the callback runs, so the stored point matches the map center; unlike
                    // selectPlace, the radius is kept.
                    LocationPresenterImpl.this.address.setLatitude(LocationPresenterImpl.this.center.getLatitude());
                    LocationPresenterImpl.this.address.setLongitude(LocationPresenterImpl.this.center.getLongitude());
                    if (isViewAttached()) {
                        getView().onAddressUpdated(address);
                    }
                    return;
                }
                if (isViewAttached()) {
                    getView().onAddressForMapLoadedWithError();
                }
            }
        });
        // A request that execute rejects is reported to the view the same way as a failed geocode.
        if (error != ErrorCode.NONE) {
            if (isViewAttached()) {
                getView().onAddressForMapLoadedWithError();
            }
        }
    }



}
