package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.model.Opportunity2;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFilter;

/**
 * Contract between the pipeline screen and its presenter; the four opportunity actions each reload
 * the item before the view acts on it.
 */
interface PipelinePresenter extends Presenter<PipelineView>{
    void filterOpportunities(String query);
    void refreshOpportunities();

    void callOpportunity(Opportunity2 opportunity);
    void emailOpportunity(Opportunity2 opportunity);
    void scheduleVisit(Opportunity2 opportunity);
    void checkInOpportunity(Opportunity2 opportunity);
    void openFilters();
    PipelineFilter getFilter();
}
