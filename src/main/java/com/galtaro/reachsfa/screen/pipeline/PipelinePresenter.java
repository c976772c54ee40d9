/*
 * Lists what the pipeline view can ask of its presenter: searching and reloading the opportunity
 * list, four per-opportunity actions, opening filters and reading the current filter.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFilter;

interface PipelinePresenter extends Presenter<PipelineView>{
    void filterOpportunities(String query);
    void refreshOpportunities();

    void callOpportunity(OpportunityDetails opportunity);
    void emailOpportunity(OpportunityDetails opportunity);
    void scheduleVisit(OpportunityDetails opportunity);
    void checkInOpportunity(OpportunityDetails opportunity);
    void openFilters();
    PipelineFilter getFilter();
}
