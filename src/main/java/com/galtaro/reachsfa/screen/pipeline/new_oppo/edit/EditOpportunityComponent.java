/*
 * Dagger component that injects EditOpportunityFragment using EditOpportunityModule bindings plus
 * objects that AppComponent exposes.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = EditOpportunityModule.class, dependencies = AppComponent.class)
public interface EditOpportunityComponent {
    void inject(EditOpportunityFragment fragment);
}
