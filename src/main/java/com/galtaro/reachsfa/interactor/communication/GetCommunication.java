/*
 * Fetches one communication by id through the communication API and returns it as the interactor's
 * result.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetCommunication extends BaseInteractor {

    private final CommunicationApi communicationApi;
    /**
     * Fixed at construction, so every run asks for the same communication.
     */
    private final long communicationId;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public GetCommunication(long communicationId, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Communication> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.communicationApi = communicationApi;
        this.communicationId = communicationId;
    }

    public Communication reset() throws InteractorException {
        // Nothing is cached: each run makes a fresh API call, and an InteractorException from it
        // propagates out of reset.
        return communicationApi.getCommunication(communicationId);
    }
}
