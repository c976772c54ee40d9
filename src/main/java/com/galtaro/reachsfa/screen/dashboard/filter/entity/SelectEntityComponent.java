/*
 * Dagger component declaration for the entity selection screen, taking dependencies from
 * AppComponent and bindings from SelectEntityModule.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = SelectEntityModule.class)
public interface SelectEntityComponent {
    void inject(SelectEntityActivity activity);
}
