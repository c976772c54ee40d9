/*
 * Closes a visit in two API calls. It reads the current communication for the item's visit id and
 * saves a copy with the item's outcome and an end time of now. It then sends a CHECK_OUT activity
 * whose coordinates and text come from the item's target address. The record is written first, so
 * if that call throws, the check-out update is never sent.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ActivityType;
import com.galtaro.reachsfa.model.CheckInRequest;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.widget.CheckInItem;

import java.util.Date;

public class CheckOut extends BaseInteractor {

    private final CommunicationApi communicationApi;

    /**
     * Provides the visit id, the outcome and the target address, all read during reset.
     */
    private final CheckInItem checkInState;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public CheckOut(CheckInItem checkInState, LogStore logStore, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Void> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        this.checkInState = checkInState;
    }

    public Void reset() throws InteractorException {
        Communication communication = communicationApi.getCommunication(checkInState.getVisitId());
        CommunicationRequest communicationRequest = new CommunicationRequest(communication);
        communicationRequest.setOutcome(checkInState.getOutcome());
        communicationRequest.setCommunicationDateTo(new Date());
        communicationApi.addCommunicationRecord(communication.getId(), communicationRequest);

        // The position sent is the planned target address, formatted by AddressUtils, not a device
        // location.
        CheckInRequest checkOutRequest = new CheckInRequest(checkInState.getTargetAddress().getLatitude(), checkInState.getTargetAddress().getLongitude(), AddressUtils.formatAddress(checkInState.getTargetAddress()), ActivityType.CHECK_OUT);
        return communicationApi.updateCommunication(checkInState.getVisitId(), checkOutRequest);
    }
}
