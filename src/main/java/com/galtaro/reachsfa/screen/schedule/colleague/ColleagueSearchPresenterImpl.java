/*
 * Runs a colleague search for the attached view. It stops when offline and answers queries under
 * three characters with an empty array. Otherwise it shows progress, calls the repository and
 * forwards the outcome. Each view call is guarded by getView() != null, so answers arriving after
 * the view is detached are dropped.
 */
package com.galtaro.reachsfa.screen.schedule.colleague;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class ColleagueSearchPresenterImpl extends BasePresenter<ColleagueSearchView> implements ColleaguesPresenter {

    private final ConnectivityChecker connectivity;
    private final ReachRepository api;

    public ColleagueSearchPresenterImpl(ReachRepository api, ConnectivityChecker connectivity) {
        this.api = api;
        this.connectivity = connectivity;
    }

    @Override
    public void search(final String query) {

        // Offline: no request is made, and the view gets the offline notice and has its spinner
        // hidden.
        if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
                getView().hideProgressIndicator();
            }
            return;
        }

        // The length check alone also covers the empty string; for example "ab" returns an empty
        // Colleague array with "ab" echoed back, while "abc" goes to the network. A null query is
        // passed to the view as null.
        if (query == null || query.isEmpty() || query.length() < 3) {
            if (getView() != null) {
                getView().onSearchResultLoaded(new Colleague[0], query);
                getView().hideProgressIndicator();
            }
            return;
        }

        if (getView() != null) {
            getView().showProgressIndicator();
        }

        // The final query is captured by the callback and sent back with the result, so the view
        // learns which text produced it even if the input has changed since.
        api.searchColleagues(query, new Callback<Colleague[]>() {
            @Override
            public void onSuccess(Colleague[] response) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onSearchResultLoaded(response, query);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onSearchResultLoadingFailed(exception);
                }
            }
        });
    }
}
