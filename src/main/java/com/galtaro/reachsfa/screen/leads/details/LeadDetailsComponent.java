/*
 * Declares the single inject entry point, taking dependencies from AppComponent and
 * LeadDetailsModule.
 */
package com.galtaro.reachsfa.screen.leads.details;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,
        modules = LeadDetailsModule.class)
public interface LeadDetailsComponent {
    void inject(LeadDetailsActivity activity);
}
