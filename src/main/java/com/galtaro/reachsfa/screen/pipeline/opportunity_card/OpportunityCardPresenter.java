/*
 * Operations the opportunity card screen calls on its presenter; setOpportunityId picks the
 * opportunity that the other calls act on.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.mvp.Presenter;

interface OpportunityCardPresenter extends Presenter<OpportunityCardView> {
		void setOpportunityId(long id);

		void editOpportunity();

		void refresh();

		void scanDocument();

		void addReminder();

		void sendEmail();
}
