/*
 * Operations the prospect card screen can ask of its presenter: loading the customer, contacting
 * its primary contact and starting follow-up actions.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.Presenter;

interface ProspectDetailsPresenter extends Presenter<ProspectDetailsView> {

	void loadProspect(final long customerId, final boolean useCache);
	
	void sendEmail();
	void dial();
	void refreshView();

	Customer getCustomer();

	void reloadProspect(boolean useCache);

	void createOpportunity();

	void scanDocument();

	void addReminder();
}
