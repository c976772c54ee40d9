package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

/**
 * One key and value of a notification's details.
 */
public class NotificationDetails {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
