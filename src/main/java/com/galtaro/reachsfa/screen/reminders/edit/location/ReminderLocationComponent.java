/*
 * Dagger component that combines AppComponent's dependencies with ReminderLocationModule to inject
 * ReminderLocationActivity.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = ReminderLocationModule.class
)

public interface ReminderLocationComponent {

    void inject(ReminderLocationActivity mReminderLocationActivity);
}
