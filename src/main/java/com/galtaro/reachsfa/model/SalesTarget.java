/*
 * Read-only sales target row parsed by Gson: measure name, product code, quarter, and float target
 * and actual values. For example, an actual of 80 can be compared against a target of 100.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class SalesTarget {

    @SerializedName("measureName")
    private String measureName;

    @SerializedName("productCode")
    private String productCode;

    /**
     * Despite the plural key, this holds a single float value.
     */
    @SerializedName("targetValues")
    private float targetValues;

    @SerializedName("actual")
    private float actual;

    @SerializedName("quarter")
    private String quarter;

    public String getMeasureName() {
        return measureName;
    }

    public String getProductCode() {
        return productCode;
    }

    public float getTargetValues() {
        return targetValues;
    }

    public float getActual() {
        return actual;
    }

    public String getQuarter() {
        return quarter;
    }
}
