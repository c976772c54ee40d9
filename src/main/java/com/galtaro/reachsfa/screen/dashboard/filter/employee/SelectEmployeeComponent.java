/*
 * Dagger component that injects SelectEmployeeActivity, combining SelectEmployeeModule with
 * objects exposed by AppComponent.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        modules = SelectEmployeeModule.class,
        dependencies = AppComponent.class
)
public interface SelectEmployeeComponent {
    void inject(SelectEmployeeActivity selectEmployeeActivity);
}
