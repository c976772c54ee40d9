/*
 * Declares the injector for SelectTeamActivity, combining SelectTeamModule's presenter with
 * objects that AppComponent exposes.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = SelectTeamModule.class, dependencies = {AppComponent.class})
public interface SelectTeamComponent {

    void inject(SelectTeamActivity activity);
}
