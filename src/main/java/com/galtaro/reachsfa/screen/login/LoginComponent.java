/*
 * Dagger component for the login screen that depends on AppComponent and injects LoginActivity.
 */
package com.galtaro.reachsfa.screen.login;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginActivity loginActivity);
}
