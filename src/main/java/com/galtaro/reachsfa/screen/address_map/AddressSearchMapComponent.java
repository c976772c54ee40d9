/*
 * Dagger component that combines AppComponent's bindings with AddressSearchMapModule to fill
 * AddressSearchMapActivity's injected fields.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,
           modules = {AddressSearchMapModule.class})
public interface AddressSearchMapComponent {

    void inject(AddressSearchMapActivity addressMapActivity);
}
