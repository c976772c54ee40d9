/*
 * Declares the visit details graph, which draws shared objects from AppComponent and the presenter
 * from VisitDetailsModule.
 */
package com.galtaro.reachsfa.screen.visit_details;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
  dependencies = {AppComponent.class},
  modules = VisitDetailsModule.class
)
public interface VisitDetailsComponent {

   void inject(VisitDetailsActivity activity);

}
