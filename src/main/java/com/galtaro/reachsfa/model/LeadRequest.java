/*
 * Gson model of a lead: its name, source name and reference, website, notes, contact, products and
 * sub-segment. Every field can only be read through getters, except the product array, which can
 * be replaced.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class LeadRequest {

    @SerializedName("leadName")
    private String leadName;

    @SerializedName("sourceName")
    private String sourceName;

    @SerializedName("sourceReference")
    private String sourceReference;

    @SerializedName("website")
    private String website;

    @SerializedName("notes")
    private String notes;

    @SerializedName("contact")
    private Contact contact;

    @SerializedName("products")
    private LeadProduct[] products;

    @SerializedName("subSegmentSegment")
    private String subSegmentSegment;

    public String getLeadName() {
        return leadName;
    }

    public String getSourceReference() {
        return sourceReference;
    }

    public String getWebsite() {
        return website;
    }

    public String getNotes() {
        return notes;
    }

    public Contact getContact() {
        return contact;
    }

    public LeadProduct[] getProducts() {
        return products;
    }

    public String getSubSegmentSegment() {
        return subSegmentSegment;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Stores the caller's array reference without copying it. Later changes to that array
     * therefore show through getProducts.
     */
    public void setProducts(LeadProduct[] products) {
        this.products = products;
    }
}
