/*
 * Holds one account as read from JSON through Gson's SerializedName keys, together with its
 * customer, its contact and product arrays and a billing contact. Several getters return the same
 * field under two names, and equality and hashing rest only on the numeric id.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Account {
    @SerializedName("id") private long accountId;
    @SerializedName("number") private String accountNumber;
    @SerializedName("name") private String accountName;
    @SerializedName("blocked") private boolean blocked;
    @SerializedName("lastVisitedDate") private Date lastVisitedDate;
    @SerializedName("outstandingAmount") private double outstandingAmount;
    @SerializedName("customer") private Customer customer;
    @SerializedName("contacts") private Contact[] contacts;
    @SerializedName("products") private Product[] products;
    @SerializedName("billingContact") private Contact billingContact;

    public Contact getBillingContact() {
        return billingContact;
    }

    public void setBillingContact(Contact billingContact) {
        this.billingContact = billingContact;
    }

    public long getAccountId() {
        return accountId;
    }

    /**
     * Same value as getAccountId; the number, name and visit-date pairs below also each read one
     * field, so a change to a field means changing both of its getters.
     */
    public long getId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getNumber() {
        return accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getName() {
        return accountName;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public Date getLastVisitedDate() {
        return lastVisitedDate;
    }

    public Date getLastVisitDate() {
        return lastVisitedDate;
    }

    public double getOutstandingAmount() {
        return outstandingAmount;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Contact[] getContacts() {
        return contacts;
    }

    public Product[] getProducts() {
        return products;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Account account = (Account) o;

        // Only the id is compared, so two accounts with the same id but different names or arrays
        // are equal, and the class check above means a subclass instance never equals a plain
        // Account.
        return accountId == account.accountId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, which keeps it
        // consistent with equals; for id 5 the high half is 0 and the hash is 5.
        return (int) (accountId ^ (accountId >>> 32));
    }
}
