/*
 * Declares the injector for LeadsFragment, built from LeadsModule plus services the AppComponent
 * exposes.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = LeadsModule.class)
public interface LeadsComponent {
    void inject(LeadsFragment leadsFragment);
}
