/*
 * Summary figures for one pipeline stage, read from JSON: opportunity count, stage order, monthly
 * estimated revenue and probable revenue. The stage is kept as a raw code string and only becomes
 * an OpportunityStage when it is requested.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class PipelineStage {

    @SerializedName("opportunitiesCount")
    private long opportunitiesCount;

    @SerializedName("stageCode")
    private String stageCode;

    @SerializedName("stageOrder")
    private int stageOrder;

    @SerializedName("monthlyEstimatedRevenue")
    private long monthlyEstimatedRevenue;

    @SerializedName("probableRevenue")
    private long probableRevenue;

    public long getOpportunitiesCount() {
        return opportunitiesCount;
    }

    /**
     * The code string is converted through OpportunityStage.fromCode on every call, not once when
     * the JSON is read.
     */
    public OpportunityStage getStage() {
        return OpportunityStage.fromCode(stageCode);
    }

    public int getStageOrder() {
        return stageOrder;
    }

    public long getMonthlyEstimatedRevenue() {
        return monthlyEstimatedRevenue;
    }

    public long getProbableRevenue() {
        return probableRevenue;
    }
}
