/*
 * Presenter contract for the competitors screen, fed the raw comma-separated competitors string.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import com.galtaro.reachsfa.mvp.Presenter;

interface CompetitorsPresenter extends Presenter<CompetitorsView> {
		void setCompetitors(String competitors);
}
