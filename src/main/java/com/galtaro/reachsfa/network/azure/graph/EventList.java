package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.annotations.SerializedName;

/**
 * A page of a user's Graph events.
 */
public class EventList {
    @SerializedName("value") private CalendarEvent[] events;

    public CalendarEvent[] getEvents() {
        return events;
    }
}
