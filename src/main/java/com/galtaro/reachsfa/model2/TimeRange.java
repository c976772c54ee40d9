/*
 * Mutable holder for an id and a start and end time. Nothing checks that the start time comes
 * before the end time.
 */
package com.galtaro.reachsfa.model2;

import java.util.Date;

public class TimeRange {

    private long id;
    private Date startTime;
    private Date endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
