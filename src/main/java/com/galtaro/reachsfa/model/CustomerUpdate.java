/*
 * Write-only JSON body for updating a customer. Callers fill in the name, website, brands and an
 * embedded ContactRequest through setters, and Gson serializes the fields.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class CustomerUpdate {

    @SerializedName("customerName")
    private String customerName;

    /**
     * Nested contact payload. Any field the caller never sets stays null.
     */
    @SerializedName("contact")
    private ContactRequest contact;

    @SerializedName("website")
    private String website;

    @SerializedName("brands")
    private String brands;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setContact(ContactRequest contact) {
        this.contact = contact;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }
}
