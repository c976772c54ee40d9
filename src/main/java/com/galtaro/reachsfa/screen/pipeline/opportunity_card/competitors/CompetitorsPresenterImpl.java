/*
 * Splits the competitors string into names and pushes them to every newly attached view.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import com.galtaro.reachsfa.mvp.BasePresenter;

public class CompetitorsPresenterImpl extends BasePresenter<CompetitorsView> implements CompetitorsPresenter {
		private String[] competitors;

		@Override
		public void setCompetitors(String competitorsString) {
				// No trimming is done: "a, b" yields "a" and " b". Trailing empty pieces are
				// dropped.
				this.competitors = competitorsString.split(",");
		}

		@Override
		public void attachView(CompetitorsView view) {
				super.attachView(view);

				getView().onCompetitorsLoaded(competitors);
		}
}
