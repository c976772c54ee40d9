/*
 * Dagger component that joins AddressSearchModule with the application component's bindings to
 * inject AddressSearchActivity.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AddressSearchModule.class)
public interface AddressSearchComponent {
    void inject(AddressSearchActivity activity);
}
