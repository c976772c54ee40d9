/*
 * Dagger component that injects ComposeEmailActivity, taking the presenter from ComposeEmailModule
 * and all shared services from an AppComponent that must be supplied when it is built.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        modules = {
                ComposeEmailModule.class
        }, dependencies = {
        AppComponent.class
        }
)
interface ComposeEmailComponent {

    void inject(ComposeEmailActivity composeEmailActivity);
}
