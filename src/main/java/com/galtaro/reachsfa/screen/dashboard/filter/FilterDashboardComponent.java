/*
 * Dagger component that depends on AppComponent, uses FilterDashboardModule and injects
 * FilterDashboardActivity.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = {FilterDashboardModule.class})
public interface FilterDashboardComponent {
    void inject(FilterDashboardActivity activity);
}
