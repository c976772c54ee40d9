/*
 * Loads pending communications from a PendingCounter and caches the list, so reattaching a view
 * shows it without another fetch. attachView fetches when nothing is cached and otherwise delivers
 * the cache; reload clears the cache and fetches again. A list that arrives while no view is
 * attached is still stored and shown at the next attach. Errors are dropped and leave the cache
 * empty, so the next attach tries again.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.List;

public class PendingVisitsPresenterImpl extends BasePresenter<PendingVisitsView> implements PendingVisitsPresenter {
    private final PendingCounter dataSource;
    private final ConnectivityChecker session;
    /**
     * Null means not loaded yet or being reloaded; non-null is the most recent successful result.
     */
    private List<Communication> communications;

    public PendingVisitsPresenterImpl(PendingCounter dataSource, ConnectivityChecker session) {
        this.dataSource = dataSource;
        this.session = session;
    }

    @Override
    public void attachView(PendingVisitsView view) {
        super.attachView(view);

        if (this.communications == null)
            fetchCommunications();
        else {
            deliverCommunications();
        }
    }

    private void deliverCommunications() {
        if (isViewAttached()) {
            getView().hideProgressIndicator();
            if (this.communications != null) {
                getView().onCommunicationsLoaded(communications);
            } else {
                // Reached only when the source reported success with a null list; the view then
                // gets an error with a null exception.
                getView().onCommunicationLoadingError(null);
            }
        }
    }

    /**
     * The spinner is shown only if a view is attached, but the fetch starts either way so that its
     * result can be cached.
     */
    private void fetchCommunications() {
        if (isViewAttached())
            getView().showProgressIndicator();
        dataSource.fetchCommunications(new Callback<List<Communication>>() {
            @Override
            public void onSuccess(List<Communication> communications) {
                PendingVisitsPresenterImpl.this.communications = communications;
                deliverCommunications();
            }

            @Override
            public void onError(InteractorException exception) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onCommunicationLoadingError(exception);
                }
            }
        });
    }

    @Override
    public void reload() {
        communications = null;
        fetchCommunications();
    }
}
