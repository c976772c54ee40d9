/*
 * Runs account and prospect searches for an attached SearchView. It refuses work when offline and
 * answers queries under three characters with an empty SearchResult. Otherwise it shows progress,
 * calls the repository's search and maps the callback to view updates. Each view call is guarded
 * by getView() != null, so responses after detachView are ignored.
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.interactor.error.NoInternetException;
import com.galtaro.reachsfa.interactor.error.TimeoutException;
import com.galtaro.reachsfa.model.SearchResult;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

/**
 * Package-private, so it is reached only through SearchModule and the SearchPresenter interface.
 */
class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {
    private final ConnectivityChecker connectivity;
    private final ReachRepository api;

    SearchPresenterImpl(ReachRepository api, ConnectivityChecker connectivity) {
        this.api = api;
        this.connectivity = connectivity;
    }

    @Override
    public void search(final String query) {

        // Offline: no request is made and only onNoInternetConnection is called; the progress
        // indicator is not touched on this path.
        if (!connectivity.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
            return;
        }

        // The length test also covers the empty string: "ab" is answered at once with a new, empty
        // SearchResult and the query, while "abc" reaches the repository.
        if (query == null || query.isEmpty() || query.length() < 3) {
            if (getView() != null) {
                getView().onSearchResultLoaded(new SearchResult(), query);
            }
            return;
        }

        if (getView() != null) {
            getView().showProgressIndicator();
        }

        // The final query travels with the callback, so onSearchResultLoaded receives the text
        // that started this request, not whatever the input holds when the answer arrives.
        api.search(query, new Callback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult response) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onSearchResultLoaded(response, query);
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().hideProgressIndicator();

                    // A no-connection failure is shown as the offline message; a TimeoutException
                    // is dropped silently after the spinner is hidden.
                    if (exception instanceof NoInternetException) {
                        getView().onNoInternetConnection();
                    } else if (!(exception instanceof TimeoutException)) {
                        getView().onSearchResultLoadingFailed(exception);
                    }
                }
            }
        });
    }
}
