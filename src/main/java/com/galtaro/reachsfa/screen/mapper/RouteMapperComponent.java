/*
 * Dagger component contract: depends on AppComponent, uses MapperModule and CheckInModule, and
 * injects RouteMapperFragment.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = { MapperModule.class, CheckInModule.class })
public interface RouteMapperComponent {

    void inject(RouteMapperFragment routeMapperFragment);

}
