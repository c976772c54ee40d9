package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.ContactRequest;
import com.galtaro.reachsfa.model.ContactResponse;

/**
 * API interface for Contact management
 */
public interface ContactApi {
    /**
     * Get contact by customerId and contact id
     *
     * @param cusId Customer id
     * @param conId Contact id
     * @return Contact object
     * @throws InteractorException
     */
    Contact getContact(long cusId, long conId) throws InteractorException;

    /**
     * Add contact address
     *
     * @param id      Id
     * @param request Contact address
     * @return Id of the added record
     * @throws InteractorException
     */
    Long addContactAddress(long id, ContactResponse request) throws InteractorException;

    /**
     * Add contact
     *
     * @param request Contact DTO
     * @return Id of the added record
     * @throws InteractorException
     */
    Long addContact(ContactRequest request) throws InteractorException;

    /**
     * Query contact addresses
     *
     * @param query Query
     * @return List of matching addresses
     * @throws InteractorException
     */
    Address[] getAddresses(String query) throws InteractorException;

    /**
     * Get contact details
     *
     * @param cusId Customer id
     * @return Contact details
     * @throws InteractorException
     */
    Contact getContactDetails(long cusId) throws InteractorException;
}
