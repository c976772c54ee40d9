package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A visit as the server returns it. The JSON keys of the fields it shares with
 * CommunicationRequest are the request's keys; the customer, account, contacts and colleagues come
 * as nested objects instead of ids.
 */
public class Communication implements Parcelable, Marker {

    @SerializedName("id")
    private long id;

    @SerializedName("subject")
    private String subject;

    @SerializedName("communicationDate")
    private Date dateFrom;

    @SerializedName("communicationDateTo")
    private Date dateTo;

    @SerializedName("status")
    private CommunicationStatus status;

    @SerializedName("outcome")
    private String outcome;

    @SerializedName("address")
    private Address address;

    @SerializedName("customer")
    private Customer customer;

    @SerializedName("account")
    private Account account;

    @SerializedName("contacts")
    private Contact[] contacts;

    @SerializedName("actionedByColleagues")
    private Colleague[] actionedByColleagues;

    /**
     * Name of the user who actioned the visit.
     */
    @SerializedName("actionedBy")
    private String actionedBy;

    @SerializedName("opportunityID")
    private long opportunityId;

    @SerializedName("opportunityTitle")
    private String opportunityTitle;

    private Communication() {

    }

    /**
     * Reads the fields in the same order as writeToParcel. The account is not Parcelable and is
     * not carried, so a parcelled copy has none.
     */
    private Communication(Parcel in) {

        id = in.readLong();
        subject = in.readString();
        long timestamp = in.readLong();
        dateFrom = timestamp != -1 ? new Date(timestamp) : null;
        timestamp = in.readLong();
        dateTo = timestamp != -1 ? new Date(timestamp) : null;
        String statusName = in.readString();
        status = statusName != null ? CommunicationStatus.valueOf(statusName) : null;
        outcome = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        customer = in.readParcelable(Customer.class.getClassLoader());
        contacts = in.createTypedArray(Contact.CREATOR);
        actionedByColleagues = in.createTypedArray(Colleague.CREATOR);
        actionedBy = in.readString();
        opportunityId = in.readLong();
        opportunityTitle = in.readString();
    }

    /**
     * Local copy of a communication just saved with the given request, so it can be shown before
     * the server is asked again. Null lists give null arrays.
     */
    public static Communication create(Long id, CommunicationRequest request, Account account, Customer customer,
                                       List<Contact> contacts, List<Colleague> colleagues) {
        Communication communication = new Communication();
        communication.id = id;
        communication.subject = request.getSubject();
        communication.dateFrom = request.getCommunicationDate();
        communication.dateTo = request.getCommunicationDateTo();
        communication.status = request.getStatus();
        communication.outcome = request.getOutcome();
        communication.address = request.getAddress();
        communication.opportunityId = request.getOpportunityId();
        communication.account = account;
        communication.customer = customer;
        communication.contacts = contacts != null ? contacts.toArray(new Contact[contacts.size()]) : null;
        communication.actionedByColleagues = colleagues != null ? colleagues.toArray(new Colleague[colleagues.size()]) : null;
        return communication;
    }

    public long getId() {

        return id;
    }

    public String getSubject() {

        return subject;
    }

    public String getTitle() {

        return subject;
    }

    public Date getDateFrom() {

        return dateFrom;
    }

    public Date getStartDate() {

        return dateFrom;
    }

    public Date getDateTo() {

        return dateTo;
    }

    public Date getEndDate() {

        return dateTo;
    }

    public CommunicationStatus getStatus() {

        return status;
    }

    public void setStatus(CommunicationStatus status) {

        this.status = status;
    }

    public String getOutcome() {

        return outcome;
    }

    public void setOutcome(String outcome) {

        this.outcome = outcome;
    }

    public Address getAddress() {

        return address;
    }

    public Address getLocation() {

        return address;
    }

    public void setAddress(Address address) {

        this.address = address;
    }

    public Customer getCustomer() {

        return customer;
    }

    public Account getAccount() {

        return account;
    }

    /**
     * A visit without an account is a visit to a prospect.
     */
    public boolean hasNoAccount() {

        return account == null;
    }

    public boolean isProspect() {

        return hasNoAccount();
    }

    public Contact[] getContacts() {

        return contacts;
    }

    public void setContacts(Contact[] contacts) {

        this.contacts = contacts;
    }

    public Colleague[] getActionedByColleagues() {

        return actionedByColleagues;
    }

    public Colleague[] getVisitedBy() {

        return actionedByColleagues;
    }

    public String getActionedBy() {

        return actionedBy;
    }

    public long getOpportunityId() {

        return opportunityId;
    }

    public String getOpportunityTitle() {

        return opportunityTitle;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeString(subject);
        // A null date is written as -1, which the reading constructor turns back into null.
        dest.writeLong(dateFrom != null ? dateFrom.getTime() : -1);
        dest.writeLong(dateTo != null ? dateTo.getTime() : -1);
        dest.writeString(status != null ? status.name() : null);
        dest.writeString(outcome);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(customer, flags);
        dest.writeTypedArray(contacts, flags);
        dest.writeTypedArray(actionedByColleagues, flags);
        dest.writeString(actionedBy);
        dest.writeLong(opportunityId);
        dest.writeString(opportunityTitle);
    }

    public static final Parcelable.Creator<Communication> CREATOR = new Parcelable.Creator<Communication>() {

        public Communication createFromParcel(Parcel source) {
            return new Communication(source);
        }

        public Communication[] newArray(int size) {
            return new Communication[size];
        }
    };
}
