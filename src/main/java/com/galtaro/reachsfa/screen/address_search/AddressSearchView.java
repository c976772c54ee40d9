/*
 * Callbacks the address search presenter uses to report result pages, errors, the resolved Address
 * and location manager states back to the screen.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.MvpView;
import com.here.android.mpa.search.DiscoveryResultPage;

interface AddressSearchView extends MvpView {

    /**
     * locations is null when the query was empty.
     */
    void onLocationsLoaded(DiscoveryResultPage locations, String query);
    void onLocationsLoadingError();
    void onLocationSelected(Address address);
    void onLocationManagerInitializationError(AddressSearchPresenter.LocationManagerError error);
    void onAddressForMapLoadedWithError();
    void onNoLocationManager();
    void onIncorrectPosition();
}
