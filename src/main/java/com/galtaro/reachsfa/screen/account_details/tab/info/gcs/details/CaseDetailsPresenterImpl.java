/*
 * Loads one case's details through the repository and reports progress, success or failure to the
 * attached view. The first successful result is kept in a field, and later loadCase calls replay
 * it to the view without another request. setCaseId must run before the first load, because the id
 * is read only when the request is sent.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

class CaseDetailsPresenterImpl extends BasePresenter<CaseDetailsView> implements CaseDetailsPresenter {

    private final ReachRepository apiManager;
    private final ConnectivityChecker connectionChecker;
    /**
     * Stays 0 until setCaseId runs, and is read only when a request is sent.
     */
    private long caseId;
    /**
     * Cache of the first successful result. Only onSuccess sets it and nothing clears it, so once
     * it is set, a later change of caseId does not change what loadCase shows.
     */
    private DetailedAccountCase loadedCase;

    CaseDetailsPresenterImpl(ReachRepository apiManager, ConnectivityChecker connectionChecker) {
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
    }

    @Override
    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    @Override
    public void loadCase() {
        // A cached case goes straight to the view, with no connectivity check and no progress
        // indicator.
        if(loadedCase != null) {
            getView().onCaseLoaded(loadedCase);
        } else {
            // When offline with a view attached, the load stops here. With no view attached,
            // control falls through to the else branch and the request is still sent.
            if (!connectionChecker.isConnected() && getView() != null) {
                getView().onNoInternetConnection();
            } else {

                if ( getView() != null ) {
                    getView().showProgressIndicator();
                }

                apiManager.getCaseDetails(caseId, new Callback<DetailedAccountCase>() {
                    @Override
                    public void onSuccess(final DetailedAccountCase dac) {
                        // Stored even if the view has detached, so the next loadCase after
                        // reattaching shows the case at once.
                        loadedCase = dac;

                        if (getView() != null) {
                            getView().hideProgressIndicator();
                            getView().onCaseLoaded(dac);
                        }
                    }

                    @Override
                    public void onError(InteractorException e) {
                        // Errors are not cached, so a later loadCase sends the request again.
                        if (getView() != null) {
                            getView().hideProgressIndicator();
                            getView().onLoadingCaseFailed(e);
                        }
                    }
                });
            }
        }
    }
}
