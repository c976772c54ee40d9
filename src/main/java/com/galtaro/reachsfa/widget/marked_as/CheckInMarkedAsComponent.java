/*
 * Declares the injector for the marked-as fragment, taking the preferences store from the app
 * component and the presenter from CheckInMarkedAsModule.
 */
package com.galtaro.reachsfa.widget.marked_as;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CheckInMarkedAsModule.class)
public interface CheckInMarkedAsComponent {

    void inject(CheckInMarkedAsFragment fragment);
}
