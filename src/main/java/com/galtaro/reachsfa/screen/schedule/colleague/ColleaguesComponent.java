/*
 * Dagger component combining the app component with ColleaguesModule to inject ColleaguesActivity.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {ColleaguesModule.class})
public interface ColleaguesComponent {
    void inject(ColleaguesActivity activity);
}
