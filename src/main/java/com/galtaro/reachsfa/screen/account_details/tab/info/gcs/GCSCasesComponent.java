/*
 * Declares the graph that injects GCSCasesActivity, using GCSCasesModule and the dependencies that
 * AppComponent exposes.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = {AppComponent.class},
        modules = GCSCasesModule.class
)
public interface GCSCasesComponent {

    void inject(GCSCasesActivity activity);
}
