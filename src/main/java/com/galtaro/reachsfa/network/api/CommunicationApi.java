package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.CheckInRequest;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationRequest;
import com.galtaro.reachsfa.model.CommunicationStatus;

import java.util.List;

/**
 * API interface for Communication management
 */
public interface CommunicationApi {
    /**
     * Add communication record
     *
     * @param accountId           Account id
     * @param communicationRecord Record to add
     * @return Id of the added record
     * @throws InteractorException
     */
    Long addCommunicationRecord(long accountId, CommunicationRequest communicationRecord) throws InteractorException;

    /**
     * Add communication
     *
     * @param communication Communication record
     * @return DB id of the added communication record
     * @throws InteractorException
     */
    Long addCommunication(CommunicationRequest communication) throws InteractorException;

    /**
     * Send communication query
     *
     * @param communicationQuery Query to send
     * @return Communication record id
     * @throws InteractorException
     */
    Long addCommunicationQuery(CommunicationStatus communicationQuery) throws InteractorException;

    /**
     * Update communication record
     *
     * @param communicationId             Communication id
     * @param CheckInRequest Updated communication object
     * @return Void
     * @throws InteractorException
     */
    Void updateCommunication(long communicationId, CheckInRequest CheckInRequest) throws InteractorException;

    /**
     * Get communications
     *
     * @param productId Product id
     * @return Communications for the specified product
     * @throws InteractorException
     */
    List<Communication> getCommunications(long productId) throws InteractorException;

    /**
     * Get communications
     *
     * @param accountCode Account code
     * @return Communications for the specified account code
     * @throws InteractorException
     */
    List<Communication> getCommunicationsByReference(String accountCode) throws InteractorException;

    /**
     * Get communications specifying the account
     *
     * @param accountId Account id
     * @return List of communications for the given account
     * @throws InteractorException
     */
    List<Communication> getCommunicationsByAccount(long accountId) throws InteractorException;

    /**
     * Search for communication by DTO
     *
     * @param communicationDto Communication DTO for search
     * @return List of found communications
     * @throws InteractorException
     */
    List<Communication> searchCommunications(CommunicationStatus communicationDto) throws InteractorException;

    /**
     * Get pending communications
     *
     * @param currentTs Current time
     * @return Pending communications for the given time
     * @throws InteractorException
     */
    List<Communication> getPendingCommunications(long currentTs) throws InteractorException;

    /**
     * Get communication
     *
     * @param id Communication id
     * @return Communication record with specified id
     * @throws InteractorException
     */
    Communication getCommunication(long id) throws InteractorException;
}
