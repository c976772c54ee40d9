/*
 * Declares the details screen's injector. It draws app-wide dependencies from AppComponent and the
 * presenter from ReminderDetailsModule.
 */
package com.galtaro.reachsfa.screen.reminders.details;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ReminderDetailsModule.class)
public interface ReminderDetailsComponent {

    void inject(ReminderDetailsActivity activity);
}
