/*
 * Dagger component for the competitors screen: the presenter comes from CompetitorsModule,
 * everything else from AppComponent.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = {CompetitorsModule.class},
        dependencies = {AppComponent.class})
public interface CompetitorsComponent {

    void inject(EditCompetitorsActivity activity);
}
