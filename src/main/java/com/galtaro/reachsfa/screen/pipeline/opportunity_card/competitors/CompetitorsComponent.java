/*
 * Dependency component for the competitors screen: it draws app-wide objects from AppComponent,
 * takes the presenter from CompetitorsModule and fills a CompetitorsActivity's fields.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
				dependencies = {
								AppComponent.class
				},
				modules = CompetitorsModule.class)
				public interface CompetitorsComponent {
		void inject(CompetitorsActivity competitorsActivity);
}
