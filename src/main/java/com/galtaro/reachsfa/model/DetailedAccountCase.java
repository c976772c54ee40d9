package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

/**
 * Customer-service case of an account with its details and the cases related to it.
 */
public class DetailedAccountCase extends BaseAccountCase {

    @SerializedName("subject")
    private String subject;

    @SerializedName("status")
    private String status;

    @SerializedName("description")
    private String description;

    @SerializedName("team")
    private String team;

    @SerializedName("assignee")
    private String assignee;

    @SerializedName("relatedCases")
    private BaseAccountCase[] relatedCases;

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getTeam() {
        return team;
    }

    public String getAssignee() {
        return assignee;
    }

    public BaseAccountCase[] getRelatedCases() {
        return relatedCases;
    }
}
