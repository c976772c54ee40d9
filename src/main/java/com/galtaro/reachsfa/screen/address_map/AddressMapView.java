/*
 * Lists the callbacks a map screen's presenter uses to report back: search results or failures,
 * location and position problems, detected or confirmed addresses, and map moves.
 * AddressMapPresenterImpl calls them only after checking that a view is attached.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.address_search.AddressSearchPresenter;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.DiscoveryResultPage;

interface AddressMapView extends MvpView {

  void onNoLocationManager();

  void onLocationManagerInitializationError(AddressSearchPresenter.LocationManagerError error);

  void onLocationsLoaded(DiscoveryResultPage data, String input);

  void onLocationsLoadingError();

  void onPositionIsIncorrect();

  void onAddressSelected(Address address);

  void onAddressDetected(Address address);

  void onAddressDetectionError(InteractorException exception);

  void goToLocation(GeoCoordinate location);
}
