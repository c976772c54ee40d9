/*
 * Holds a search response split into four arrays of account summaries: the user's own accounts and
 * prospects, and those of others.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SearchResult {
    @SerializedName("myAccounts")
    private AccountSummary[] myAccounts;

    /**
     * The key is "myProspect", and Gson fills this field only from that exact key.
     */
    @SerializedName("myProspect")
    private AccountSummary[] myProspects;

    @SerializedName("othersAccounts")
    private AccountSummary[] othersAccounts;

    @SerializedName("othersProspects")
    private AccountSummary[] othersProspects;

    public AccountSummary[] getMyAccounts() {
        return myAccounts;
    }

    public AccountSummary[] getMyProspects() {
        return myProspects;
    }

    public AccountSummary[] getOthersAccounts() {
        return othersAccounts;
    }

    public AccountSummary[] getOthersProspects() {
        return othersProspects;
    }

    public boolean isComplete() {
        // True only when all four keys arrived. An empty array counts as present, so a search with
        // no hits is still complete, while a missing key leaves its field null.
        return myAccounts != null && myProspects != null &&
               othersAccounts != null && othersProspects != null;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null", so this also works for incomplete
        // results.
        return "SearchResult{" +
                "mMyAccounts=" + Arrays.toString(myAccounts) +
                ", mMyProspects=" + Arrays.toString(myProspects) +
                ", mOthersAccounts=" + Arrays.toString(othersAccounts) +
                ", mOthersProspects=" + Arrays.toString(othersProspects) +
                '}';
    }
}
