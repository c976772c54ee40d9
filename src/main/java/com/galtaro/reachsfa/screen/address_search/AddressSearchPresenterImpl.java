/*
 * Turns search text into HERE discovery pages, and a chosen PlaceLink into an app Address,
 * reporting every outcome through the attached AddressSearchView. attachView first checks the
 * location provider's status and reports failures as a LocationManagerError. search hands
 * non-empty queries to PlaceSearcher and forwards its four callback cases. selectPlace
 * reverse-geocodes the place's position. Every callback checks getView when it runs, so results
 * arriving after detachView are dropped.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest2;

class AddressSearchPresenterImpl extends BasePresenter<AddressSearchView> implements AddressSearchPresenter {

    private final LocationProvider locationManager;
    private final PlaceSearcher searchInteractor;


    AddressSearchPresenterImpl(LocationProvider locationManager, PlaceSearcher searchInteractor) {
        this.locationManager = locationManager;
        this.searchInteractor = searchInteractor;
    }

    @Override
    public void attachView(AddressSearchView view) {
        super.attachView(view);

        // Only the three failure states are reported; any other status leaves the view untouched.
        // For example, NO_REQUIRED_PERMISSIONS maps to NO_PERMISSIONS.
        if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
            if (getView() != null) {
                getView().onLocationManagerInitializationError(LocationManagerError.INITIALIZING);
            }
        } else if (locationManager.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
            if (getView() != null) {
                getView().onLocationManagerInitializationError(LocationManagerError.NO_PERMISSIONS);
            }
        } else if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
            if (getView() != null) {
                getView().onLocationManagerInitializationError(LocationManagerError.HERE_MAPS_NOT_INITIALIZED);
            }
        }
    }

    @Override
    public void search(final String query) {
        // An empty query never reaches the searcher. The view gets a null page plus the query, so
        // it can show the empty-query message.
        if (query.length() < 1) {
            if (getView() != null) {
                getView().onLocationsLoaded(null, query);
            }
        } else {
            // query is captured as final so the view's no-results text names the text that
            // produced these results.
            searchInteractor.search(query, new PlaceSearcher.SearchCallback() {
                @Override
                public void onResult(DiscoveryResultPage discoveryResultPage) {
                    if (getView() != null) {
                        getView().onLocationsLoaded(discoveryResultPage, query);
                    }
                }

                @Override
                public void onError(InteractorException error) {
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

                // A disabled location is reported to the view as an incorrect position.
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
    public void selectPlace(PlaceLink place) {
        // A place without a position is ignored, with no view callback at all.
        if (place.getPosition() != null) {
            // execute returns a status code, and the listener receives the address result through
            // onCompleted.
            ErrorCode status = new ReverseGeocodeRequest2(place.getPosition()).execute(new ResultListener<Location>() {
                @Override
                public void onCompleted(Location data, ErrorCode error) {
                    handleResult(data, error);
                }

                public void handleResult(Location location, ErrorCode error) {
                    if (getView() != null) {
                        // Success needs error NONE and a location that carries an address. Every
                        // other combination reports the same load error.
                        if (error == ErrorCode.NONE) {
                            if (location != null && location.getAddress() != null) {

                                // Latitude and longitude come from the location's coordinate; the
                                // other fields come from its address.
                                Address address = AddressUtils.fromHereAddress(
                                        location.getCoordinate().getLatitude(),
                                        location.getCoordinate().getLongitude(),
                                        location.getAddress());

                                if (getView() != null) {
                                    getView().onLocationSelected(address);
                                }
                            } else {
                                getView().onAddressForMapLoadedWithError();
                            }
                        } else {
                            getView().onAddressForMapLoadedWithError();
                        }
                    }
                }
            });
            // A status other than NONE from execute is reported as the same load error as a failed
            // result.
            if (status != ErrorCode.NONE && getView() != null) {
                getView().onAddressForMapLoadedWithError();
            }
        }
    }
}
