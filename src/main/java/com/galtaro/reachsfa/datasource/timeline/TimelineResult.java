/*
 * Read-only view of a loaded TimelineGroup that the timeline source posts once entries are sorted.
 * The group's timestamp serves as the timeline id.
 */
package com.galtaro.reachsfa.datasource.timeline;

import com.galtaro.reachsfa.model.TimelineEntry;
import com.galtaro.reachsfa.model.TimelineGroup;

import java.util.List;

public class TimelineResult {

    private TimelineGroup timeline;

    public TimelineResult(TimelineGroup timeline) {
        this.timeline = timeline;
    }

    public long getTimelineId() {
        return timeline.getTimestamp();
    }

    public List<TimelineEntry> getEntries() {
        return timeline.getEntries();
    }
}
