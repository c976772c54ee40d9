/*
 * Holds the address and description being edited and decides which view callback to fire. State
 * may be set before a view attaches. attachView then pushes the address to the view. Later actions
 * check getView(), so they are dropped while no view is attached.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.BasePresenter;

class AddressUpdatePresenterImpl extends BasePresenter<AddressUpdateView>
    implements AddressUpdatePresenter {

  private Address address;
  private String description;
  private ConnectivityChecker connectionChecker;

  AddressUpdatePresenterImpl(ConnectivityChecker connectionChecker) {
    this.connectionChecker = connectionChecker;
  }

  @Override
  public void attachView(AddressUpdateView view) {
    super.attachView(view);
    // Runs on every attach; the address may be null here.
    getView().onAddressLoaded(address);
  }

  @Override
  public void saveAddress() {
    // A null description leaves the address's own description unchanged.
    if (description != null) address.setDescription(description);
    if (getView() != null) {
      getView().onAddressShouldBeSaved(address);
    }
  }

  @Override
  public void setAddress(Address address) {
    this.address = address;
    // Since Android 9 a picker's result arrives after onStart has attached the view, so it shows
    // here.
    if (getView() != null) {
      getView().onAddressLoaded(address);
    }
  }

  @Override
  public void selectAddressOnMap() {
    // Map selection needs a connection; when offline, the view gets onNoInternetConnection instead
    // of a picker.
    if (!connectionChecker.isConnected() && getView() != null) {
      getView().onNoInternetConnection();
    } else if (getView() != null) {
      getView().onAddressShouldBeSelectedOnMap(address);
    }
  }

  @Override
  public void selectAddressFromMarks() {
    if (getView() != null) {
      getView().onAddressShouldBeSelectedFromMarks(address);
    }
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public boolean hasAddress() {
    // The activity uses this to enable or disable its Done menu item.
    return address != null;
  }
}
