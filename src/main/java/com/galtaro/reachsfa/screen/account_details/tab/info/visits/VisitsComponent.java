/*
 * Dagger component that takes shared services from AppComponent and the presenter from
 * VisitsModule in order to inject a VisitsHistoryActivity.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
  dependencies = {AppComponent.class},
  modules = {VisitsModule.class}
)
public interface VisitsComponent {
    void inject(VisitsHistoryActivity activity);
}
