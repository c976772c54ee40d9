/*
 * Declares the selector screen's dependency graph, built on AppComponent plus
 * OpportunitySelectModule, with the activity as its only injection target.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
modules = OpportunitySelectModule.class
)
public interface OpportunitySelectComponent {
    void inject(OpportunitySelectActivity activity);
}
