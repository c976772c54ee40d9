/*
 * Pairs a list of timeline entries with one timestamp for the group. The list is stored as passed
 * and uses the raw entry type, so it can mix communication and event entries.
 */
package com.galtaro.reachsfa.model;

import java.util.List;

public class TimelineGroup {
    private final List<TimelineEntry> entries;
    private final long timestamp;

    public TimelineGroup(List<TimelineEntry> entries, long timestamp) {
        this.entries = entries;
        this.timestamp = timestamp;
    }

    public List<TimelineEntry> getEntries() {
        return entries;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
