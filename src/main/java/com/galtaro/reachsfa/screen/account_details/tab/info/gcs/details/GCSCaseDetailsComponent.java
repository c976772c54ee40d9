/*
 * Dagger component for the case-details screen, built on the app component, whose only job is
 * injecting the activity.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = GCSCaseDetailsModule.class
)

public interface GCSCaseDetailsComponent {
    void inject(GCSCaseDetailsActivity activity);
}
