/*
 * Carries one product line of an account as read from JSON: name, code, revenue in US dollars and
 * the product year.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class AccountProduct {
    @SerializedName("productName") private String productName;
    @SerializedName("productCode") private String productCode;
    @SerializedName("revenueUsd") private double revenueUsd;
    @SerializedName("productYear") private int productYear;

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public double getRevenueUsd() {
        return revenueUsd;
    }

    public int getProductYear() {
        return productYear;
    }

    @Override
    public String toString() {
        // Builds a one-line debugging string of all four fields, with the text fields quoted and
        // the numbers printed as Java prints them, for example 1500.0 for the revenue.
        return "AccountProduction{" +
                "mProductCode='" + productCode + '\'' +
                ", mRevenueUSD=" + revenueUsd +
                ", mProductYear=" + productYear +
                ", mProductName='" + productName + '\'' +
                '}';
    }
}
