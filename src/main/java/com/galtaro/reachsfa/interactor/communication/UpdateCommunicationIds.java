/*
 * Replaces the contact ids of an existing communication. reset builds a request from the
 * communication, sets the given id list on it, and posts it under the communication's own id. It
 * returns the id from the API. compute delegates to reset, and API errors propagate unchanged.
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

import java.util.List;

public class UpdateCommunicationIds extends BaseInteractor {

    private final CommunicationApi communicationApi;
    private final Communication communication;
    private final List<Long> ids;


    public UpdateCommunicationIds(Communication communication,
                                  List<Long> ids,
                                  LogStore log,
                                  CommunicationApi communicationApi,
                                  TaskRunner taskRunner,
                                  MainThreadPoster mainThreadPoster,
                                  Callback<Long> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communication = communication;
        this.ids = ids;
    }

    public Long reset() throws InteractorException {
        CommunicationRequest request = new CommunicationRequest(communication);
        // The list reference held since construction is handed over as given, with no copying or
        // filtering here.
        request.setContactIds(ids);
        return communicationApi.addCommunicationRecord(communication.getId(), request);
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }
}
