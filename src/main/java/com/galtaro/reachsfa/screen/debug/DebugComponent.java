/*
 * Dagger component for the debug screen: bindings come from AppComponent and DebugModule.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = DebugModule.class
)
public interface DebugComponent {
    void inject(DebugPanelActivity activity);
}
