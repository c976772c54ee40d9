/*
 * Declares the address update component, which depends on AppComponent, uses AddressUpdateModule
 * and injects AddressUpdateActivity.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = AddressUpdateModule.class
)
public interface AddressUpdateComponent {
  void inject(AddressUpdateActivity activity);
}
