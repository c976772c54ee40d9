package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

/**
 * Visits completed against the target for one month (1 to 12) of a year.
 */
public class CompletedVsTarget {

    @SerializedName("month")
    private int month;

    @SerializedName("completed")
    private int completed;

    @SerializedName("target")
    private int target;

    public int getMonth() {
        return month;
    }

    public int getCompleted() {
        return completed;
    }

    public int getTarget() {
        return target;
    }
}
