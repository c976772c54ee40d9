/*
 * Callbacks the opportunity card presenter drives: load results, progress display, and requests to
 * open other screens or to close this one.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.UserInfo;

interface OpportunityCardView extends MvpView {
		void onOpportunityLoaded(OpportunityDetails opportunity);

		/**
		 * Called instead of onOpportunityLoaded when the loaded opportunity's stage is
		 * UNSUCCESSFUL.
		 */
		void onOpportunityIsUnsuccessful(OpportunityDetails opportunity);

		void onOpportunityLoadingFailed(InteractorException error);

		void onEditOpportunityShouldBeOpened(long opportunityId);

		void showProgressIndicator();

		void hideProgressIndicator();

		void onNoInternetConnection();

		void onSendEmail(GraphService graphService, UserInfo account, Contact contact);

		/**
		 * The presenter calls this right after onNoInternetConnection when a load is needed while
		 * offline.
		 */
		void finishActivity();

		void openDocumentScanner(long opportunityId);

		void openAddReminderScreen(long opportunityId, String title);
}
