/*
 * Declares the injector for EndRepeatActivity, built from EndRepeatModule and getting shared
 * services from AppComponent.
 */
package com.galtaro.reachsfa.screen.reminders.edit.end;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
  modules = EndRepeatModule.class,
  dependencies = AppComponent.class
)
public interface EndRepeatComponent {
    void inject(EndRepeatActivity activity);
}
