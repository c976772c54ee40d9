/*
 * A Dagger component that injects AttendeeListActivity, using bindings from AppComponent together
 * with the presenter from AttendeeModule.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AttendeeModule.class)
public interface AttendeeComponent {

    void inject(AttendeeListActivity attendeeListActivity);
}
