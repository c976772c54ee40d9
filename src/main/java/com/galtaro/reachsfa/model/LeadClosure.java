/*
 * Request body for closing a lead. It carries the lead id, a reason and free-text comments, which
 * callers set through setters and which are serialized under the keys leadId, reason and comments.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class LeadClosure {

    @SerializedName("leadId")
    private long leadId;

    @SerializedName("reason")
    private String reason;

    @SerializedName("comments")
    private String comments;

    public void setLeadId(long leadId) {
        this.leadId = leadId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
