/*
 * Cancels a communication by sending a copy of it, with its status set to CANCELLED, as a new
 * record under the same id. The Long the API returns becomes the interactor's result.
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

public class CancelCommunication extends BaseInteractor {

    private final CommunicationApi communicationApi;

    /**
     * Supplies both the id that keys the record and the values that seed the request.
     */
    private final Communication communication;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public CancelCommunication(Communication communication, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communication = communication;
    }

    public Long reset() throws InteractorException {
        // The request starts from the existing communication and only its status is overwritten
        // here, so every other value is whatever that constructor copies.
        CommunicationRequest requestedComm = new CommunicationRequest(communication);
        requestedComm.setStatus(CommunicationStatus.CANCELLED);
        // Any InteractorException from the API is not caught and leaves reset and compute
        // unchanged.
        return communicationApi.addCommunicationRecord(communication.getId(), requestedComm);
    }
}
