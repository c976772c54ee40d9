/*
 * Declares what a map screen's view can ask of its presenter: place search, current location,
 * reverse address lookup, confirmation and the selected address as text.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.mvp.Presenter;
import com.here.android.mpa.common.GeoCoordinate;

public interface AddressMapPresenter extends Presenter<AddressMapView> {

  void searchLocations(String query);

  void useCurrentLocation();

  void detectAddress(GeoCoordinate position);

  void confirmAddress();

  String getAddressText();
}
