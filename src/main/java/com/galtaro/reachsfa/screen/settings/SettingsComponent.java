/*
 * Declares the graph that injects SettingsFragment, built from SettingsModule and depending on
 * AppComponent.
 */
package com.galtaro.reachsfa.screen.settings;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = SettingsModule.class, dependencies = AppComponent.class)
public interface SettingsComponent {
  void inject(SettingsFragment fragment);
}
