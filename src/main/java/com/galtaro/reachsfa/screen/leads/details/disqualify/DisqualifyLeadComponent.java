/*
 * Dagger component for the disqualify screen: it depends on AppComponent, uses
 * DisqualifyLeadModule and injects DisqualifyLeadActivity.
 */
package com.galtaro.reachsfa.screen.leads.details.disqualify;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = {AppComponent.class},
        modules = {DisqualifyLeadModule.class})
public interface DisqualifyLeadComponent {
    void inject(DisqualifyLeadActivity disqualifyLeadActivity);
}
