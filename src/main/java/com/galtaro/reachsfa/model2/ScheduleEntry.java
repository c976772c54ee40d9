/*
 * Mutable holder for a schedule entry: start and end dates, name, note, place and code. No check
 * ties the end date to the start date. The Date objects are stored by reference, so if a caller
 * later changes a Date it passed in, this entry changes too.
 */
package com.galtaro.reachsfa.model2;

import java.util.Date;

public class ScheduleEntry {

    private Date startDate;
    private Date endDate;
    private String name;
    private String note;
    private String place;
    private String code;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
