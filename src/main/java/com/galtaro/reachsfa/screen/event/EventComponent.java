/*
 * Declares the event screen's component, fed by EventModule and AppComponent, whose only job is
 * injecting EventDetailsActivity.
 */
package com.galtaro.reachsfa.screen.event;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = EventModule.class, dependencies = AppComponent.class)
public interface EventComponent {

    void inject(EventDetailsActivity eventDetailsActivity);
}
