/*
 * Holds one integer closing ratio, which Gson reads from the JSON key closingRatio.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class ClosingRatio {

    @SerializedName("closingRatio")
    private int closingRatio;

    public int getClosingRatio() {
        return closingRatio;
    }
}
