/*
 * Lets the presenter hand the split competitor names to the screen.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import com.galtaro.reachsfa.mvp.MvpView;

interface CompetitorsView extends MvpView {
		void onCompetitorsLoaded(String[] competitors);
}
