/*
 * Declares the Dagger component that takes app-wide dependencies from AppComponent and injects the
 * account/prospect selector fragment.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = PresenterModule.class
)
public interface AccountProspectComponent {
    void inject(AccountProspectSelectFragment fragment);
}
