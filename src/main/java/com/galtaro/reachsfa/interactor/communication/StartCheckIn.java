/*
 * Starts a visit in two API calls. It first saves a copy of the communication as PENDING, running
 * from now for one hour, with the address normalized when the toggle is enabled. It then sends a
 * CHECK_IN activity with the device coordinates and address text. The record call comes first, so
 * if it throws, the check-in is never sent.
 */
package com.galtaro.reachsfa.interactor.communication;

import com.galtaro.reachsfa.application.Toggle;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.ActivityType;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.CheckInRequest;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StartCheckIn extends BaseInteractor {

    private final CommunicationApi communicationApi;
    /**
     * Only isEnabled is read; it chooses between the normalized and the raw address.
     */
    private final Toggle settings;
    private final Communication communication;
    private final double latitude;
    private final double longitude;
    /**
     * The structured address is stored on the communication, while addressText is what the
     * check-in activity carries.
     */
    private final Address address;
    private final String addressText;

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public StartCheckIn(Communication communication, double latitude, double longitude, Address address, String addressText, LogStore logStore, Toggle settings, CommunicationApi communicationApi, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Void> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.communicationApi = communicationApi;
        this.settings = settings;

        this.communication = communication;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.addressText = addressText;
    }

    /**
     * Updates the communication status as required
     */
    public Void reset() throws InteractorException {
        CommunicationRequest request = new CommunicationRequest(communication);
        request.setStatus(CommunicationStatus.PENDING);
        // The start time is now. Both calendars below read it back from the request, so start and
        // end are based on the same instant.
        request.setCommunicationDate(new Date());
        Calendar now = new GregorianCalendar();
        now.setTime(request.getCommunicationDate());
        Calendar nextHour = new GregorianCalendar();
        nextHour.setTime(request.getCommunicationDate());
        // Adding one to HOUR_OF_DAY keeps the minutes and seconds: a start at 14:25 ends at 15:25.
        // At 23:25 the field becomes 24, which a lenient GregorianCalendar rolls over to 00:25 of
        // the next day.
        nextHour.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + 1);
        request.setCommunicationDateTo(nextHour.getTime());
        if (settings.isEnabled()) {
            request.setAddress(AddressUtils.normalizeAddress(address));
        } else {
            request.setAddress(address);
        }
        // The Long returned by this record call is not used; the result comes from the check-in
        // update below.
        communicationApi.addCommunicationRecord(communication.getId(), request);

        CheckInRequest checkInRequest = new CheckInRequest(latitude, longitude, addressText, ActivityType.CHECK_IN);
        return communicationApi.updateCommunication(communication.getId(), checkInRequest);
    }
}
