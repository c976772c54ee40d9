/*
 * Marks a communication completed by sending a copy of it, with its status set to COMPLETED, as a
 * new record under its own id. The Long from the API becomes the result.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class MarkCompleted extends BaseInteractor {

    private final CommunicationApi communicationApi;

    /**
     * Provides both the record's id and the values the request starts from.
     */
    private final Communication communication;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public MarkCompleted(Communication communication, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communication = communication;
    }

    public Long reset() throws InteractorException {
        // Only the status is set here, so every other value in the request is what the constructor
        // takes from the communication.
        CommunicationRequest requestedComm = new CommunicationRequest(communication);
        requestedComm.setStatus(CommunicationStatus.COMPLETED);
        // Any InteractorException from the API is not caught and propagates out of reset and
        // compute.
        return communicationApi.addCommunicationRecord(communication.getId(), requestedComm);
    }
}
