/*
 * Lists the stages an opportunity moves through, each with a display name, a four-letter code and
 * an Android color resource id, with lookups by code and by name.
 */
package com.galtaro.reachsfa.model;

import com.galtaro.reachsfa.R;

public enum OpportunityStage {
    IDENTIFIED("Identified", "IDEN", R.color.opportunity_stage_identified),
    APPROACHED("Approached", "APPR", R.color.opportunity_stage_approached),
    PROPOSAL("Proposal", "PROP", R.color.opportunity_stage_proposal),
    CONFIRMED("Confirmed", "CONF", R.color.opportunity_stage_confirmed),
    TRADING("Trading", "TRAD", R.color.opportunity_stage_trading),
    COMPLETED("Completed", "COMP", R.color.opportunity_stage_completed),
    UNSUCCESSFUL("Unsuccessful", "UNSU", R.color.opportunity_stage_unsuccessful);

    private String mName;
    private String mCode;
    private int mColor;

    OpportunityStage(String name, String code, int color) {
        this.mName = name;
        this.mCode = code;
        this.mColor = color;
    }

    /**
     * Matches the code exactly and with case; an unknown or null code returns null instead of
     * throwing.
     */
    public static OpportunityStage fromCode(String code) {
        for (OpportunityStage stage : values()) {
            if (stage.getCode().equals(code)) {
                return stage;
            }
        }

        return null;
    }

    public static OpportunityStage fromName(String name) {
        if (name != null) {
            for (OpportunityStage stage : values()) {
                // Compares without case and checks containment, and the first stage in declared
                // order wins: "Stage - Trading" gives TRADING and "proposal sent" gives PROPOSAL.
                // A null name skips the loop and returns null.
                if (name.toLowerCase().contains(stage.getName().toLowerCase())) {
                    return stage;
                }
            }
        }

        return null;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public int getColor() {
        return mColor;
    }
}
