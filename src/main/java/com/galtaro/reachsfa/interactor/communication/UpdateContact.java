/*
 * Puts a check-in's target address on a contact and on the visit's communication. reset fetches
 * the communication by the check-in's visit id. It then checks that the communication has an
 * account or customer and that a contact was given. Next it posts the contact's new address, and
 * last it posts the communication with the same address. Each failure becomes an
 * UpdateContactException whose ErrorType names the failed step. Nothing is rolled back: if the
 * last post fails, the contact keeps its new address.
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
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactResponse;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.api.ContactApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.widget.CheckInItem;

public class UpdateContact extends BaseInteractor {

    private final CommunicationApi communicationApi;
    private final ContactApi contactApi;
    private final Address address;
    private final long communicationId;
    private final Contact contact;

    public UpdateContact(CheckInItem checkInItem,
                         Contact contact,
                         LogStore log,
                         CommunicationApi communicationApi,
                         ContactApi contactApi,
                         TaskRunner taskRunner,
                         MainThreadPoster mainThreadPoster,
                         Callback<Long> callback) {
        super(log, taskRunner, mainThreadPoster, callback);
        this.communicationApi = communicationApi;
        // The address reference and visit id are taken from the check-in item once, at
        // construction.
        this.address = checkInItem.getTargetAddress();
        this.communicationId = checkInItem.getVisitId();
        this.contactApi = contactApi;
        this.contact = contact;
    }

    public Long reset() throws InteractorException {

        Communication communication;

        try {
            communication = communicationApi.getCommunication(communicationId);
        } catch (InteractorException e) {
            // Fetch errors get the same type as errors from the final post, so
            // UPDATING_COMMUNICATION_ERROR alone does not tell which of the two calls failed.
            throw new UpdateContactException(UpdateContactException.ErrorType.UPDATING_COMMUNICATION_ERROR, e);
        }


        // Both checks run before any write, so NO_CONTACTS and NO_MAIN_CONTACT leave the contact
        // and the communication untouched.
        if (communication.getAccount() == null
                && communication.getCustomer() == null) {
            throw new UpdateContactException(UpdateContactException.ErrorType.NO_CONTACTS);
        }

        // Checked after the fetch, so a null contact still costs one communication request.
        if (contact == null) {
            throw new UpdateContactException(UpdateContactException.ErrorType.NO_MAIN_CONTACT);
        }


        ContactResponse contactModel = new ContactResponse(contact, address);
        // Changes the caller's Contact object before the API call, so it carries the new address
        // even if the post below fails.
        contact.setAddress(address);

        try {
            contactApi.addContactAddress(contact.getId(), contactModel);
        } catch (InteractorException e) {
            throw new UpdateContactException(UpdateContactException.ErrorType.ERROR_UPDATING_CONTACT, e);
        }

        CommunicationRequest request = new CommunicationRequest(communication);
        request.setAddress(address);

        try {
            return communicationApi.addCommunicationRecord(communication.getId(), request);

        } catch (InteractorException e) {
            throw new UpdateContactException(UpdateContactException.ErrorType.UPDATING_COMMUNICATION_ERROR, e);
        }
    }

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    /**
     * Records which step of reset failed; when present, the cause is the underlying
     * InteractorException.
     */
    public static class UpdateContactException extends InteractorException {


        private final ErrorType errorType;

        /**
         * Used for the validation failures, which have no underlying exception.
         */
        public UpdateContactException(ErrorType errorType) {
            this.errorType = errorType;
        }


        public UpdateContactException(ErrorType errorType, Throwable cause) {
            super(cause);
            this.errorType = errorType;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        /**
         * reset never throws SUCCESS; each description is a readable label for its type.
         */
        public enum ErrorType {
            SUCCESS("Success"),
            UPDATING_COMMUNICATION_ERROR("Communication updating error"),
            NO_CONTACTS("No contacts"),
            ERROR_UPDATING_CONTACT("Contact updating error"),
            NO_MAIN_CONTACT("No main contact");


            private final String mDescription;

            ErrorType(String description) {
                mDescription = description;
            }

            public String getDescription() {
                return mDescription;
            }
        }
    }
}
