package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

/**
 * Visits of a period split into visits to accounts and to prospects, with their total.
 */
public class DashboardReport {

    @SerializedName("total")
    private int total;

    @SerializedName("accounts")
    private int accounts;

    @SerializedName("prospects")
    private int prospects;

    public int getTotal() {
        return total;
    }

    public int getAccounts() {
        return accounts;
    }

    public int getProspects() {
        return prospects;
    }
}
