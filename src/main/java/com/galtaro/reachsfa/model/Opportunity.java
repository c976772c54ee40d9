/*
 * Holds a new or edited sales opportunity to be sent as JSON: customer, account and contact linked
 * by id, its stage, chance of success, expected trading date, competition and product lines. Apart
 * from the title, every field can only be set, through setters, before the object is serialized.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Opportunity {
    @SerializedName("title") private String title;
    @SerializedName("customerId") private long customerId;
    @SerializedName("accountId") private long accountId;
    @SerializedName("contactId") private long contactId;
    @SerializedName("stage") private OpportunityStage stage;
    /**
     * No range check is made here, so the value is sent exactly as set.
     */
    @SerializedName("probabilityToGain") private long probabilityToGain;
    @SerializedName("expectingTradeDate") private Date expectingTradeDate;
    @SerializedName("competition") private String competition;
    /**
     * The list is stored as passed, so later changes the caller makes to it also change what is
     * serialized.
     */
    @SerializedName("products") private List<OpportunityProduct> products;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setStage(OpportunityStage stage) {
        this.stage = stage;
    }

    public void setProbabilityToGain(long probabilityToGain) {
        this.probabilityToGain = probabilityToGain;
    }

    public void setExpectingTradeDate(Date expectingTradeDate) {
        this.expectingTradeDate = expectingTradeDate;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    /**
     * Any null list or item is stored as given; nothing here validates the product lines.
     */
    public void setProducts(List<OpportunityProduct> products) {
        this.products = products;
    }
}
