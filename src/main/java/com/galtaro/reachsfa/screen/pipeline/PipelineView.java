package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Opportunity2;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.microsoft.aad.adal.bo;

import java.util.List;

/**
 * Callbacks the pipeline presenter drives; the modal indicator covers single-item loads, the plain
 * one covers list loads.
 */
interface PipelineView extends MvpView{
    void onOpportunitiesLoaded(List<Opportunity2> opportunities, String searchQuery);

    void showProgressIndicator();
    void hideProgressIndicator();

    void showModalProgressIndicator();
    void hideModalProgressIndicator();

    /**
     * List-load failure and single-item failure are kept as separate callbacks so each can be
     * shown differently.
     */
    void onOpportunitiesLoadingFailed(InteractorException error);
    void onOpportunityLoadingFailed(InteractorException error);
    void onNoInternetConnection();

    void onShouldCallToOpportunity(Opportunity2 opportunity);
    void onShouldCheckInToOpportunity(Opportunity2 opportunity);
    /**
     * Takes the graph service and account so the view can send the email itself.
     */
    void onShouldEmailToOpportunity(GraphService graphService, bo account, Opportunity2 opportunity);
    void onShouldScheduleNewVisit(Opportunity2 opportunity);

    void onShouldOpenFilters();
}
