/*
 * Drives an address-picking map screen: text queries go to the PlaceSearcher, map positions go to
 * the AddressResolver for reverse lookup, and device location comes from the LocationProvider.
 * Results arrive through callbacks and are forwarded to whatever view is attached when they fire,
 * or dropped if none is. The last resolved address is kept in selectedAddress, which
 * confirmAddress and getAddressText read, so detectAddress must succeed before either has anything
 * to report. attachView also tells a new view when the location provider is not ready.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.screen.address_search.AddressSearchPresenter;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.DiscoveryResultPage;

public class AddressMapPresenterImpl extends BasePresenter<AddressMapView>
    implements AddressMapPresenter {

  private final PlaceSearcher searcher;
  private final LocationProvider locationManager;
  private final AddressResolver detector;
  /**
   * Assigned only by a successful detectAddress; it stays null until then and keeps its last value
   * when a later lookup fails.
   */
  private Address selectedAddress;

  public AddressMapPresenterImpl(
      LocationProvider locationManager, AddressResolver detector, PlaceSearcher searcher) {
    this.locationManager = locationManager;
    this.detector = detector;
    this.searcher = searcher;
  }

  @Override
  public void searchLocations(final String query) {
    // An empty query clears the results instead of searching
    if (query.length() < 1) {
      if (getView() != null) {
        // The view receives null as the result page, together with the empty query.
        getView().onLocationsLoaded(null, query);
      }
    } else {
      // Each callback reads getView() again when it fires, so a result that arrives after the view
      // is detached is dropped; the captured query is passed back with the result page.
      searcher.search(
          query,
          new PlaceSearcher.SearchCallback() {
            @Override
            public void onResult(DiscoveryResultPage data) {
              if (getView() != null) {
                getView().onLocationsLoaded(data, query);
              }
            }

            @Override
            public void onError(InteractorException e) {
              if (getView() != null) {
                getView().onLocationsLoadingError();
              }
            }

            // A missing location source is reported with the same view call that
            // useCurrentLocation uses for disabled location.
            @Override
            public void onNoLocation() {
              if (getView() != null) {
                getView().onNoLocationManager();
              }
            }

            // Disabled location during a search is reported as an incorrect position, not as a
            // missing location manager.
            @Override
            public void onLocationDisabled() {
              if (getView() != null) {
                getView().onPositionIsIncorrect();
              }
            }
          });
    }
  }

  @Override
  public void useCurrentLocation() {
    // Without a view, nothing is checked or reported.
    if (getView() != null) {
      if (!locationManager.isLocationEnabled()) {
        getView().onNoLocationManager();
      } else {
        GeoCoordinate currentPos = locationManager.getLastLocation();
        // A null or invalid last location goes to onPositionIsIncorrect instead of moving the map.
        if (currentPos != null && currentPos.isValid()) {
          getView().goToLocation(currentPos);
        } else {
          getView().onPositionIsIncorrect();
        }
      }
    }
  }

  @Override
  public void detectAddress(GeoCoordinate position) {
    // The result is stored even when no view is attached, so a later confirmAddress or
    // getAddressText still sees it.
    detector.resolveAddress(
        position,
        new AddressResolver.ResolveCallback() {
          @Override
          public void onResult(Address address) {
            selectedAddress = address;
            if (getView() != null) {
              getView().onAddressDetected(address);
            }
          }

          @Override
          public void onError(InteractorException error) {
            // A failed lookup leaves selectedAddress unchanged, so confirmAddress can still report
            // an earlier address.
            if (getView() != null) {
              getView().onAddressDetectionError(error);
            }
          }
        });
  }

  @Override
  public void confirmAddress() {
    // Does nothing until an address has been detected.
    if (getView() != null && selectedAddress != null) {
      getView().onAddressSelected(selectedAddress);
    }
  }

  @Override
  public String getAddressText() {
    // With no detected address this is an empty string; otherwise it is the AddressUtils
    // formatting of the stored address.
    return (selectedAddress != null) ? AddressUtils.formatAddress(selectedAddress) : "";
  }

  @Override
  public void attachView(AddressMapView view) {
    // Attaching first makes getView() return the new view in the checks below.
    super.attachView(view);

    // Report a location manager that is not ready to the newly attached view
    if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZING) {
      if (getView() != null) {
        getView()
            .onLocationManagerInitializationError(
                AddressSearchPresenter.LocationManagerError.INITIALIZING);
      }
    } else if (locationManager.getStatus() == LocationProvider.InitStatus.NO_REQUIRED_PERMISSIONS) {
      if (getView() != null) {
        getView()
            .onLocationManagerInitializationError(
                AddressSearchPresenter.LocationManagerError.NO_PERMISSIONS);
      }
    } else if (locationManager.getStatus() == LocationProvider.InitStatus.INITIALIZATION_FAILED) {
      if (getView() != null) {
        getView()
            .onLocationManagerInitializationError(
                AddressSearchPresenter.LocationManagerError.HERE_MAPS_NOT_INITIALIZED);
      }
    }
  }
}
