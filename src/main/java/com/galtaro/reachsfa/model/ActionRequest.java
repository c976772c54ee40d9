/*
 * Builds a small request that names an account, an action type id and an optional reference; only
 * the two factories can create one.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class ActionRequest {
    @SerializedName("AccountID")
    private long accountId;

    @SerializedName("ActionTypeID")
    private long actionTypeId;

    @SerializedName("Reference")
    private String reference;

    private ActionRequest(long accountId, long actionTypeId, String reference) {
        this.accountId = accountId;
        this.actionTypeId = actionTypeId;
        this.reference = reference;
    }

    public static ActionRequest ofAccount(long accountId) {
        // Fixed action type 2 with no reference; by default Gson leaves null fields out, so the
        // reference key is not written.
        return new ActionRequest(accountId, 2, null);
    }

    public static ActionRequest ofAccountWithReference(long accountId, long reference) {
        // Fixed action type 3; the numeric reference is sent as text, so 42 becomes "42".
        return new ActionRequest(accountId, 3, String.valueOf(reference));
    }
}
