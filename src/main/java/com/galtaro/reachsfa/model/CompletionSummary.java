package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

/**
 * Planned and unplanned visits of a period with their total.
 */
public class CompletionSummary {

    @SerializedName("total")
    private int total;

    @SerializedName("planned")
    private int planned;

    @SerializedName("unplanned")
    private int unplanned;

    public int getTotal() {
        return total;
    }

    public int getPlanned() {
        return planned;
    }

    public int getUnplanned() {
        return unplanned;
    }
}
