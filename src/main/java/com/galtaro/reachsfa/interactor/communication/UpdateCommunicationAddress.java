/*
 * Changes the address of an existing communication. reset builds a request from the communication,
 * sets the given address on it, and posts it under the communication's own id. It returns the id
 * from the API. compute delegates to reset, and API errors propagate unchanged.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class UpdateCommunicationAddress extends BaseInteractor {

    private final CommunicationApi communicationApi;
    private final Communication communication;
    private final Address address;


    public UpdateCommunicationAddress(Communication communication,
                                      Address address,
                                      LogStore log,
                                      CommunicationApi communicationApi,
                                      TaskRunner taskRunner,
                                      MainThreadPoster mainThreadPoster,
                                      Callback<Long> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communication = communication;
        this.address = address;
    }

    public Long reset() throws InteractorException {
        // Built from the communication so that only the address is set explicitly here; the other
        // fields come from the CommunicationRequest constructor.
        CommunicationRequest request = new CommunicationRequest(communication);
        request.setAddress(address);
        return communicationApi.addCommunicationRecord(communication.getId(), request);
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }
}
