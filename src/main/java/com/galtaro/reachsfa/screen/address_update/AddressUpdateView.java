/*
 * Callbacks the presenter uses to show an address, ask for the map or marks picker, return the
 * saved address, or report that there is no connection.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.MvpView;

interface AddressUpdateView extends MvpView {
    void onAddressLoaded(Address address);

    void onAddressShouldBeSaved(Address address);

    void onAddressShouldBeSelectedFromMarks(Address address);

    void onAddressShouldBeSelectedOnMap(Address address);

    void onNoInternetConnection();
}
