/*
 * Replaces a communication's outcome with the given note. It reads the current communication,
 * copies it into a request, sets the outcome and saves it as a new record, returning the API's
 * Long.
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

public class UpdateNote extends BaseInteractor {

    private final CommunicationApi communicationApi;

    private final long communicationId;
    private final String note;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public UpdateNote(long communicationId, String note, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.communicationApi = communicationApi;
        this.communicationId = communicationId;
        this.note = note;
    }

    public Long reset() throws InteractorException {
        // The caller supplies only an id, so the current communication is read to fill the rest of
        // the request.
        Communication currentComm = communicationApi.getCommunication(communicationId);
        CommunicationRequest requestedComm = new CommunicationRequest(currentComm);
        // The note replaces the outcome value; it is not appended to an existing one.
        requestedComm.setOutcome(note);

        return communicationApi.addCommunicationRecord(communicationId, requestedComm);
    }
}
