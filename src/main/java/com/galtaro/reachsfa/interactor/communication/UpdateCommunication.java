/*
 * Posts an edited communication request to the backend, then stores typeId in the local reminder
 * store under the id the API returns. compute delegates to reset, which does both steps in that
 * order, so the store is written only when the API call returns without throwing.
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

public class UpdateCommunication extends BaseInteractor {

    private final CommunicationRequest model;
    private final long communicationId;
    private final PlaceReminderStore cache;
    private final CommunicationApi communicationApi;
    /**
     * Stored through setReminderMinutes, so TimelineLoader later reads it as this communication's
     * reminder minutes; a negative value makes that reader use the default reminder.
     */
    private final int typeId;

    public UpdateCommunication(long communicationId,
                              CommunicationRequest model,
                              int typeId,
                              LogStore log,
                              PlaceReminderStore cache,
                              CommunicationApi communicationApi,
                              TaskRunner taskRunner,
                              MainThreadPoster mainThreadPoster,
                              Callback<Long> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.model = model;
        this.communicationId = communicationId;
        this.cache = cache;
        this.typeId = typeId;
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public Long reset() throws InteractorException {
        // The cache entry is keyed by the id the API returns rather than by communicationId.
        Long savedId = communicationApi.addCommunicationRecord(communicationId, model);
        cache.setReminderMinutes(savedId, typeId);
        return savedId;
    }
}
