package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

/**
 * Short form of a customer-service case, as listed among the related cases of another one.
 */
public class BaseAccountCase {

    @SerializedName("id")
    private long id;

    @SerializedName("caseNumber")
    private String caseNumber;

    public long getId() {
        return id;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    /**
     * A case is titled by its number.
     */
    public String getTitle() {
        return caseNumber;
    }
}
