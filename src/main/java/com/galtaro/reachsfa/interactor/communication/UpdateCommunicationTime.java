/*
 * Writes a timestamp onto an existing communication and posts the updated request, returning the
 * API's id. It can start from a loaded Communication or from just an id; with only an id, reset
 * fetches the communication first. compute delegates to reset.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class UpdateCommunicationTime extends BaseInteractor {

    /**
     * Not final: the id-only constructor leaves it null and reset fills it in, so a second reset
     * reuses the fetched communication instead of requesting it again.
     */
    private Communication communication;
    private long timestamp;
    private final CommunicationApi communicationApi;
    /**
     * Read only while communication is null; the first constructor leaves it at 0.
     */
    private long communicationId;

    public UpdateCommunicationTime(Communication communication,
                                   long timestamp,
                                   LogStore log,
                                   CommunicationApi communicationApi,
                                   TaskRunner taskRunner,
                                   MainThreadPoster mainThreadPoster,
                                   Callback<Long> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communication = communication;
        this.timestamp = timestamp;
    }

    public UpdateCommunicationTime(long communicationId,
                                   long timestamp,
                                   LogStore log,
                                   CommunicationApi communicationApi,
                                   TaskRunner taskRunner,
                                   MainThreadPoster mainThreadPoster,
                                   Callback<Long> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communication = null;
        this.timestamp = timestamp;
        this.communicationId = communicationId;
    }

    public Long reset() throws InteractorException {
        if (communication == null) {
            communication = communicationApi.getCommunication(communicationId);
        }
        CommunicationRequest request = new CommunicationRequest(communication);
        // The timestamp goes in through setOpportunityId. The post is keyed by
        // communication.getId(), not by the communicationId field.
        request.setOpportunityId(timestamp);
        return communicationApi.addCommunicationRecord(communication.getId(), request);
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }
}
