/*
 * Carries a location report: coordinates, a readable address and whether it is a check-in or a
 * check-out. The constructor sets the fields and there are no getters, so the object is built once
 * and then serialized.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class CheckInRequest {
    @SerializedName("latitude") private double latitude;
    @SerializedName("longitude") private double longitude;
    @SerializedName("addressDescription") private String addressDescription;
    @SerializedName("ActivityType") private ActivityType activityType;

    public CheckInRequest(double latitude, double longitude, String addressDescription, ActivityType activityType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressDescription = addressDescription;
        this.activityType = activityType;
    }
}
