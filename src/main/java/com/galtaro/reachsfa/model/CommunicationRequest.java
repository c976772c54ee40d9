/*
 * Builds the payload for a communication, either starting empty and filled through setters or
 * copied from a Communication. The copying constructor flattens linked objects into ids: the
 * customer and account become numbers, and contacts and colleagues become lists of numbers. Dates,
 * subject, outcome, status and address are taken across as they are, and the JSON keys come from
 * the SerializedName annotations.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunicationRequest {
    @SerializedName("communicationDate")
    private Date communicationDate;

    @SerializedName("communicationDateTo")
    private Date communicationDateTo;

    @SerializedName("customerID")
    private long customerId;

    @SerializedName("contactIds")
    private List<Long> contactIds;

    @SerializedName("actionedByIdsList")
    private List<Long> actionedByIds;

    @SerializedName("accountID")
    private long accountId;

    @SerializedName("opportunityID")
    private long opportunityId;

    @SerializedName("subject")
    private String subject;

    @SerializedName("outcome")
    private String outcome;

    @SerializedName("status")
    private CommunicationStatus status;

    @SerializedName("address")
    private Address address;

    /**
     * Leaves every field at its default, null objects and zero ids, for the setters to fill.
     */
    public CommunicationRequest() {
    }

    /**
     * Reads everything from the communication once. The dates, status and address are stored as
     * references to the same objects, so later changes to those objects also change what this
     * request sends.
     */
    public CommunicationRequest(Communication communication) {
        this.communicationDate = communication.getDateFrom();
        this.communicationDateTo = communication.getDateTo();

        // Without a customer the id keeps its default of 0, and that is what gets serialized.
        if (communication.getCustomer() != null) {
            this.customerId = communication.getCustomer().getId();
        }

        if (communication.getContacts() != null) {
            // Sized to the array length; an empty array gives an empty list, while a null array
            // leaves contactIds null and Gson by default omits the key.
            List<Long> contactIds = new ArrayList<>(communication.getContacts().length);

            for (Contact contact : communication.getContacts()) {
                contactIds.add(contact.getId());
            }

            this.contactIds = contactIds;
        }

        if (communication.getActionedByColleagues() != null) {
            // Same pattern as the contacts: each colleague adds its id in array order, so
            // colleagues 7 and 9 give [7, 9].
            List<Long> actionedByIds = new ArrayList<>(communication.getActionedByColleagues().length);

            for (Colleague colleagues : communication.getActionedByColleagues()) {
                actionedByIds.add(colleagues.getId());
            }

            this.actionedByIds = actionedByIds;
        }

        if (communication.getAccount() != null) {
            // getAccountId returns the same id as Account.getId.
            this.accountId = communication.getAccount().getAccountId();
        }

        this.opportunityId = communication.getOpportunityId();
        this.subject = communication.getSubject();
        this.outcome = communication.getOutcome();
        this.status = communication.getStatus();
        this.address = communication.getAddress();
    }

    public Date getCommunicationDate() {
        return communicationDate;
    }

    public void setCommunicationDate(Date communicationDate) {
        this.communicationDate = communicationDate;
    }

    public Date getCommunicationDateTo() {
        return communicationDateTo;
    }

    public void setCommunicationDateTo(Date communicationDateTo) {
        this.communicationDateTo = communicationDateTo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Assigns the same field as setCommunicationDate, and resetCommunicationDateTo mirrors
     * setCommunicationDateTo the same way; both forms behave alike.
     */
    public void resetCommunicationDate(Date date) {
        communicationDate = date;
    }

    public void resetCommunicationDateTo(Date date) {
        communicationDateTo = date;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setContactIds(List<Long> contactIds) {
        this.contactIds = contactIds;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getOpportunityId() {
        return opportunityId;
    }

    public void setOpportunityId(long opportunityId) {
        this.opportunityId = opportunityId;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public CommunicationStatus getStatus() {
        return status;
    }

    public void setStatus(CommunicationStatus status) {
        this.status = status;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setActionedByIds(List<Long> actionedByIds) {
        this.actionedByIds = actionedByIds;
    }
}
