/*
 * Supplies the competitors presenter; each call to providePresenter creates a new
 * CompetitorsPresenterImpl.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import dagger.Module;
import dagger.Provides;

@Module
public class CompetitorsModule {

		@Provides
		CompetitorsPresenter providePresenter () {
				return new CompetitorsPresenterImpl();
		}
}
