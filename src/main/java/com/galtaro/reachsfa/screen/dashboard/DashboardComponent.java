/*
 * Declares the dashboard injection graph: DashboardModule bindings plus AppComponent dependencies,
 * which inject DashboardFragment fields.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    modules = {DashboardModule.class},
    dependencies = AppComponent.class
)
interface DashboardComponent {

    void inject(DashboardFragment fragment);
}
