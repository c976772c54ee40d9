/*
 * Operations the selector activity calls on its presenter: passing launch arguments, searching,
 * recording and confirming a selection, and starting a refresh.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

interface OpportunitySelectPresenter  extends Presenter<OpportunitySelectView>{

    void setSelectedOpportunity(OpportunityDetails account);

    void setArguments(RelatedToType visitType, long accProspId);

    void search(String query);

    boolean hasSelection();

    void selectOpportunity();

    void refreshOpportunities();
}
