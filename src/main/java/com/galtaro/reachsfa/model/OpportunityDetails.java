/*
 * Opportunity record read from JSON, with its stage, contact, customer, account and product list
 * nested inside. Title, probability, competitors and expected trade date have setters so they can
 * be edited in place; the other fields are read-only. Equality and hashing use only the id, so two
 * copies of the same opportunity with different edits compare equal.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class OpportunityDetails {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("referenceNumber")
    private String referenceNumber;

    @SerializedName("stage")
    private OpportunityStage stage;

    @SerializedName("probabilityToGain")
    private long probabilityToGain;

    @SerializedName("competitors")
    private String competitors;

    @SerializedName("expectingTradeDate")
    private Date expectingTradeDate;

    @SerializedName("contact")
    private Contact contact;

    @SerializedName("customer")
    private Customer customer;

    @SerializedName("account")
    private Account account;

    /**
     * The Java field is named products, but the JSON key is the singular product.
     */
    @SerializedName("product")
    private List<OpportunityProduct> products;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public OpportunityStage getStage() {
        return stage;
    }

    public long getProbabilityToGain() {
        return probabilityToGain;
    }

    public void setProbabilityToGain(long probabilityToGain) {
        this.probabilityToGain = probabilityToGain;
    }

    public String getCompetitors() {
        return competitors;
    }

    public void setCompetitors(String competitors) {
        this.competitors = competitors;
    }

    public Date getExpectingTradeDate() {
        return expectingTradeDate;
    }

    public void setExpectingTradeDate(Date expectingTradeDate) {
        this.expectingTradeDate = expectingTradeDate;
    }

    public Contact getContact() {
        return contact;
    }

    public Customer getCustomer() {
        return customer;
    }

    public Account getAccount() {
        return account;
    }

    public List<OpportunityProduct> getProducts() {
        return products;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpportunityDetails that = (OpportunityDetails) o;

        // Only the id is compared and every other field is ignored, which matches hashCode.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For example, id 1
        // hashes to 1, and id 2^32 also hashes to 1 because 2^32 XOR 1 cast to int is 1.
        return (int) (id ^ (id >>> 32));
    }
}
