/*
 * Holds the id and the reference number that identify a saved record, as read from JSON.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class RecordReference {
    @SerializedName("id") private long recordId;
    @SerializedName("referenceNumber") private String referenceNumber;

    public long getRecordId() {
        return recordId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }
}
