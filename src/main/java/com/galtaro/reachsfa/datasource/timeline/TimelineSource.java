/*
 * Contract for a one-day timeline: load it for a chosen date, report readiness, patch single
 * communications, remove the managed calendars and reset state.
 */
package com.galtaro.reachsfa.datasource.timeline;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.TimelineEntry;

import java.util.Date;
import java.util.List;

public interface TimelineSource {

    long getTimelineId();

    List<TimelineEntry> getEntries();

    Date getStartDate();

    boolean checkReady();

    void setDate(Date date);

    void reload();

    void updateCommunication(Communication item);

    void drainQueue();

    void reset();
}
