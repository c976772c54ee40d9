/*
 * Callbacks the presenter uses to update the leads screen: the spinner, the filtered list with its
 * query, errors, opening a lead, and outcome messages.
 */
package com.galtaro.reachsfa.screen.leads;

import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface LeadsView extends MvpView {

    void showProgressIndicator();

    void hideProgressIndicator();

    void onLeadsLoaded(List<LeadSummary> leads, String searchQuery);

    void onLeadsLoadingError();

    void onNoInternetConnection();

    void onLeadSelected(LeadSummary lead);

    void showMessageAboutLeadHasBeenConverted();

    void showMessageAboutLeadHasBeenDisqualified();
}
