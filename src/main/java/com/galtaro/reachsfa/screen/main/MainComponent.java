/*
 * Dagger component that takes bindings from AppComponent and MainModule to inject MainActivity.
 */
package com.galtaro.reachsfa.screen.main;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {MainModule.class})
interface MainComponent {
    void inject(MainActivity activity);
}
