/*
 * Records a check-in against an existing communication by wrapping the coordinates and address
 * text in a CHECK_IN request and sending it as an update for the given id. The result is Void, so
 * the callback learns only that the call finished.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ActivityType;
import com.galtaro.reachsfa.model.CheckInRequest;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class CheckIn extends BaseInteractor {

    private final CommunicationApi communicationApi;

    /**
     * A primitive id fixed at construction, so every run updates the same communication.
     */
    private final long communicationId;
    private final double latitude;
    private final double longitude;
    private final String address;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public CheckIn(long communicationId, double latitude, double longitude, String address, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Void> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.communicationApi = communicationApi;
        this.communicationId = communicationId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public Void reset() throws InteractorException {
        // Coordinates and address text go out exactly as supplied; nothing here compares the text
        // with the position.
        CheckInRequest checkInRequest = new CheckInRequest(latitude, longitude, address, ActivityType.CHECK_IN);
        return communicationApi.updateCommunication(communicationId, checkInRequest);
    }
}
