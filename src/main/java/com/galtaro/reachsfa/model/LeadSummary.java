/*
 * Short lead view filled by Gson. It carries only the id, lead name, contact and sub-segment, each
 * exposed through a read-only getter.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class LeadSummary {

    @SerializedName("id")
    private long id;

    @SerializedName("leadName")
    private String leadName;

    @SerializedName("contact")
    private Contact contact;

    @SerializedName("subSegmentSegment")
    private String subSegmentSegment;

    public long getId() {
        return id;
    }

    public String getLeadName() {
        return leadName;
    }

    public Contact getContact() {
        return contact;
    }

    public String getSubSegmentSegment() {
        return subSegmentSegment;
    }
}
