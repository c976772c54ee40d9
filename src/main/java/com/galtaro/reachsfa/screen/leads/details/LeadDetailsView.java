/*
 * Callbacks the presenter uses: progress show and hide around each request, then one success or
 * failure callback for each operation (load lead, load reasons, convert).
 */
package com.galtaro.reachsfa.screen.leads.details;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.mvp.MvpView;

interface LeadDetailsView extends MvpView {
    void showProgressIndicator();
    void hideProgressIndicator();
    void onIncorrectLeadId();
    void onLeadLoadingFailed(InteractorException e);
    void onNoInternetConnection();
    void onLeadLoaded(LeadRequest lead);
    void onReasonsLoadingFailed(InteractorException e);
    void onReasonsLoaded(long leadId, String[] reasons);
    void onLeadConvertedToProspect(long leadId);
    void onErrorDuringConvertingLeadToProspect(InteractorException exception);
}
