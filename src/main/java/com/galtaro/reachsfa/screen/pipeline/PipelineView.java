/*
 * Callbacks the pipeline presenter uses to drive the screen: list results along with the query
 * that produced them, separate list and modal progress indicators, three kinds of failure report,
 * and triggers for each opportunity action and for the filter screen.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.UserInfo;

import java.util.List;

interface PipelineView extends MvpView{
    void onOpportunitiesLoaded(List<OpportunityDetails> opportunities, String searchQuery);

    void showProgressIndicator();
    void hideProgressIndicator();

    void showModalProgressIndicator();
    void hideModalProgressIndicator();

    /**
     * The plural method reports a failed list load; the singular one reports a failed load of a
     * single opportunity.
     */
    void onOpportunitiesLoadingFailed(InteractorException error);
    void onOpportunityLoadingFailed(InteractorException error);
    void onNoInternetConnection();

    void onShouldCallToOpportunity(OpportunityDetails opportunity);
    void onShouldCheckInToOpportunity(OpportunityDetails opportunity);
    void onShouldEmailToOpportunity(GraphService graphService, UserInfo account, OpportunityDetails opportunity);
    void onShouldScheduleNewVisit(OpportunityDetails opportunity);

    void onShouldOpenFilters();
}
