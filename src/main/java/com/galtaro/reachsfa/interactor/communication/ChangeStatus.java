/*
 * Sends one communication status to the API's addCommunicationQuery call and returns the Long it
 * gives back.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class ChangeStatus extends BaseInteractor {

    /**
     * The only value sent; no communication id is involved, so the call is keyed by status alone.
     */
    private final CommunicationStatus status;
    private final CommunicationApi communicationApi;

    @Override
    protected Object compute() throws InteractorException {
        return reset();
    }

    public ChangeStatus(CommunicationStatus status, CommunicationApi communicationApi, LogStore logStore, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.status = status;
        this.communicationApi = communicationApi;
    }

    protected Long reset() throws InteractorException {
        // An InteractorException from the API is not handled here and propagates out of reset and
        // compute.
        return this.communicationApi.addCommunicationQuery(status);
    }
}
