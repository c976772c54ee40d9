/*
 * Declares the opportunity card's injection graph, built on AppComponent and the card and check-in
 * modules.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = {
        OpportunityCardModule.class,
        CheckInModule.class
    })
public interface OpportunityCardComponent {
  void inject(OpportunityCardActivity activity);
}
