/*
 * Read-only record of a product interest linked to an account. Gson fills its id, timestamp,
 * account id and name, product name and product group from matching JSON keys.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ProductInterest {
    @SerializedName("productGroup")
    private String productGroup;

    public String getProductGroup() {
        return productGroup;
    }

    @SerializedName("id")
    private long id;

    /**
     * Timestamp read from the JSON key ts and returned by getTs.
     */
    @SerializedName("ts")
    private Date ts;

    @SerializedName("accountId")
    private long accountId;

    @SerializedName("accountName")
    private String accountName;

    @SerializedName("productName")
    private String productName;

    public long getId() {
        return id;
    }

    public Date getTs() {
        return ts;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getProductName() {
        return productName;
    }
}
