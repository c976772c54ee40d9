/*
 * Dagger component that injects the activity's fields, combining AppComponent's bindings with
 * ReminderEditModule.
 */
package com.galtaro.reachsfa.screen.reminders.edit;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = {AppComponent.class},
        modules = {ReminderEditModule.class})
public interface ReminderEditComponent {
    void inject(AddEditReminderActivity target);
}
