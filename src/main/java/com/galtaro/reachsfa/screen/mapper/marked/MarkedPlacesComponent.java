/*
 * Declares the injector for the marked places screen, drawing shared services from AppComponent
 * and the presenter from MarkedPlacesModule.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = MarkedPlacesModule.class
)
public interface MarkedPlacesComponent {
    void inject(MarkedPlacesActivity activity);
}
