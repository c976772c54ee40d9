/*
 * Callbacks the presenter uses to drive the selector screen: returning the chosen opportunity,
 * showing filtered lists with their query, toggling the spinner, and reporting offline or load
 * errors.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

interface OpportunitySelectView extends MvpView {
    void onOpportunitySelected(OpportunityDetails account);
    void onOpportunitiesLoaded(List<OpportunityDetails> accounts, String searchQuery);
    void showProgressIndicator();
    void hideProgressIndicator();
    void onNoInternetConnection();
    void onOpportunitiesLoadingError(InteractorException exception);
}
