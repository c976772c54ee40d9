/*
 * Holds the short form of an account that searches return, with account, customer, assignment and
 * primary-contact details in one flat JSON object read through Gson.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AccountSummary {
    /**
     * These keys use an upper-case ID suffix, unlike the keys in Account, so each string must
     * match the incoming JSON exactly or the field keeps its default of 0 or null.
     */
    @SerializedName("customerID") private long customerId;
    @SerializedName("accountID") private long accountId;
    @SerializedName("accountName") private String accountName;
    @SerializedName("accountNumber") private String accountNumber;
    @SerializedName("customerName") private String customerName;
    @SerializedName("assignedToTeam") private String assignedToTeam;
    @SerializedName("assignedToUser") private String assignedToUser;
    /**
     * Stays null when the key is absent, so callers must check it before formatting.
     */
    @SerializedName("lastCommunicationDate") private Date lastCommunicationDate;
    /**
     * Kept as the raw label text; AccountStatus.fromLabel can turn it into the enum, but it throws
     * on any text other than its three labels.
     */
    @SerializedName("accountStatus") private String accountStatus;
    @SerializedName("blocked") private boolean blocked;
    @SerializedName("primaryContactName") private String primaryContactName;

    public long getCustomerId() {
        return customerId;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAssignedToTeam() {
        return assignedToTeam;
    }

    public String getAssignedToUser() {
        return assignedToUser;
    }

    public Date getLastCommunicationDate() {
        return lastCommunicationDate;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getPrimaryContactName() {
        return primaryContactName;
    }
}
