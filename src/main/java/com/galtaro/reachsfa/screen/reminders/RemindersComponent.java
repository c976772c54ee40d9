/*
 * Declares the Dagger component that fills RemindersActivity from AppComponent bindings plus
 * RemindersModule.
 */
package com.galtaro.reachsfa.screen.reminders;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RemindersModule.class)
public interface RemindersComponent {
    void inject(RemindersActivity activity);
}
