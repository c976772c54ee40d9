/*
 * Loads the communications for one record and reports the results to the attached VisitsView. The
 * type and id come from setVisitParams or from a saved bundle. loadCommunications checks
 * connectivity, shows progress and picks the repository call by type. The callback hides progress
 * and passes on the list or the error, but only while a view is still attached. restoreState and
 * saveState copy the type and id to and from a Bundle so they survive recreation.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import android.os.Bundle;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.List;

class VisitsPresenterImpl extends BasePresenter<VisitsView>
    implements VisitsPresenter {

    /**
     * Bundle keys for the state that restoreState writes and saveState reads.
     */
    private static final String EXTRA_VISIT_TYPE_STATE = "state_history_type";
    private static final String EXTRA_VISIT_ID_STATE = "state_id";

    private final ReachRepository apiManager;
    private final ConnectivityChecker connectionChecker;

    /**
     * Unset until setVisitParams or saveState supplies it; loadCommunications switches on it.
     */
    private VisitType visitType;
    private long visitId;

    VisitsPresenterImpl(ReachRepository apiManager,
                        ConnectivityChecker sessionStore) {

        this.apiManager = apiManager;
        this.connectionChecker = sessionStore;
    }

    @Override
    public void setVisitParams(VisitType visitType, long visitId) {
        this.visitId = visitId;
        this.visitType = visitType;
    }

    @Override
    public void restoreState(Bundle outState) {
        super.restoreState(outState);
        // The type is written only when it is set. If it is absent, saveState reads the -1
        // fallback and leaves visitType as it was.
        if (this.visitType != null)
            outState.putInt(EXTRA_VISIT_TYPE_STATE, this.visitType.getValue());

        outState.putLong(EXTRA_VISIT_ID_STATE, this.visitId);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        if (savedInstanceState != null) {
            final int visitTypeValue = savedInstanceState.getInt(EXTRA_VISIT_TYPE_STATE, -1);
            if (visitTypeValue > 0)
                this.visitType = VisitType.fromValue(visitTypeValue);

            // getLong returns 0 when the key is missing.
            this.visitId = savedInstanceState.getLong(EXTRA_VISIT_ID_STATE);
        }
    }

    @Override
    public VisitType getVisitType() {
        return this.visitType;
    }

    @Override
    public void loadCommunications() {

        // When offline with a view attached, the view is told and the method returns before any
        // progress is shown or any request is made.
        if (!this.connectionChecker.isConnected()
                && getView() != null) {
            getView().onNoInternetConnection();
            return;
        }

        // Each result checks getView() because the request may finish after onStop has detached
        // the view; results that arrive then are dropped, including the progress hide.
        Callback<List<Communication>> callback = new Callback<List<Communication>>() {

            @Override
            public void onSuccess(List<Communication> data) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onCommunicationsLoaded(data, visitType);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onCommunicationsLoadingFailed(exception);
                }
            }
        };

        if (getView() != null)
            getView().showProgressIndicator();

        // Each type maps to its own repository call, and all of them get the same id and callback.
        switch (this.visitType) {
            case OPPORTUNITY:
                this.apiManager.getOpportunityCommunications(this.visitId, callback);
                break;

            case ACCOUNT:
                this.apiManager.getAccountCommunications(this.visitId, callback);
                break;
            case PROSPECT:
                this.apiManager.getProspectCommunications(this.visitId, callback);
                break;
        }
    }

    @Override
    public void openCommunication(Communication item) {

        // Taps while offline get the same message as an offline load, so the details screen is not
        // opened without a connection.
        if (!this.connectionChecker.isConnected()
                && getView() != null) {
            getView().onNoInternetConnection();
            return;
        }

        if (getView() != null)
            getView().onCommunicationSelected(item);
    }
}
