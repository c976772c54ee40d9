/*
 * Contract the activity uses to drive address editing: it sets state, requests picker navigation
 * or saving, and checks hasAddress to enable Done.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.mvp.Presenter;

interface AddressUpdatePresenter extends Presenter<AddressUpdateView> {
  void setAddress(Address address);

  void setDescription(String description);

  void saveAddress();

  void selectAddressFromMarks();

  boolean hasAddress();

  void selectAddressOnMap();
}
