/*
 * Declares the injector that fills a NewOpportunityActivity from AppComponent and the providers of
 * NewOpportunityModule.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,
        modules = {NewOpportunityModule.class})
public interface NewOpportunityComponent {
    void inject(NewOpportunityActivity newOppoActivity);
}
