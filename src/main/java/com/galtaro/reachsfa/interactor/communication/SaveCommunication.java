/*
 * Creates a communication through the API, then stores the syncType value in the place reminder
 * store as reminder minutes under the new id. The new id is the result.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

public class SaveCommunication extends BaseInteractor {

    private final CommunicationApi communicationApi;

    /**
     * A local store keyed by communication id, written only after the server assigns that id.
     */
    private final PlaceReminderStore communicationStore;

    private final CommunicationRequest communicationUpdate;
    /**
     * Handed unchanged to setReminderMinutes; its range is not checked here.
     */
    private final int syncType;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public SaveCommunication(CommunicationRequest communicationUpdate, int syncType, LogStore logStore, PlaceReminderStore communicationStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.communicationStore = communicationStore;
        this.communicationUpdate = communicationUpdate;
        this.syncType = syncType;
    }

    public Long reset() throws InteractorException {
        // The id exists only after creation, so the store write has to come second. If this call
        // throws, the store is not touched.
        Long communicationId = communicationApi.addCommunication(this.communicationUpdate);
        communicationStore.setReminderMinutes(communicationId, syncType);
        return communicationId;
    }
}
