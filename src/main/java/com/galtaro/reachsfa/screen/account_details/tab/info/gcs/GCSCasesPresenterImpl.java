/*
 * Loads an account's GCS cases through ReachRepository and reports progress, results, errors or
 * lack of connectivity to the attached GCSCasesView. setAccountId should come before loadCases;
 * otherwise the request uses an id of 0. Each callback checks getView() when it runs, so a view
 * detached during a request receives nothing.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.List;

class GCSCasesPresenterImpl extends BasePresenter<GCSCasesView> implements GCSCasesPresenter {

    private final ReachRepository apiManager;
    private final ConnectivityChecker connectionChecker;

    private long accountId;

    GCSCasesPresenterImpl(final ReachRepository apiManager,
                                   final ConnectivityChecker connectionChecker) {
        super();
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
    }

    @Override
    public void loadCases() {
        // The offline message needs an attached view. When the device is offline and no view is
        // attached, the else branch runs and the request is still sent.
        if (!connectionChecker.isConnected() && getView() != null) {
            getView().onNoInternetConnection();
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            // Both callbacks hide the progress indicator before passing on the list or the error.
            apiManager.getGcsCases(accountId,
                    new Callback<List<DetailedAccountCase>>() {
                        @Override
                        public void onSuccess(List<DetailedAccountCase> gcsCases) {
                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().onCasesLoaded(gcsCases);
                            }
                        }

                        @Override
                        public void onError(InteractorException cause) {
                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().onCasesLoadingFailed(cause);
                            }
                        }
                    });
        }
    }

    /**
     * Only stores the id; nothing is loaded until loadCases is called.
     */
    @Override
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
}
