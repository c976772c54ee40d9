/*
 * Dagger component that takes outside dependencies from AppComponent, gets the presenter from
 * PipelineFilterModule and injects the filters activity.
 */
package com.galtaro.reachsfa.screen.pipeline.filter;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PipelineFilterModule.class)
interface PipelineFilterComponent {
    void inject(PipelineFiltersActivity filtersActivity);
}
