/*
 * Mutable holder for a calendar event: its identifiers, its time span, its text and location
 * fields, an all-day flag and an array of reminders. The Dates and the array are kept as the exact
 * references passed to the setters, so changes the caller makes later show up here.
 */
package com.galtaro.reachsfa.model2;

import java.util.Date;

public class CalendarEvent {

    private long eventId;
    private Date begin;
    private Date end;
    private String title;
    private String description;
    private long calendarId;
    private String timezone;
    private String location;
    private boolean allDay;
    /**
     * No null or length check is made. The getter returns the same array, so callers can change
     * its elements.
     */
    private CalendarItem[] reminders;

    public CalendarItem[] getReminders() {
        return reminders;
    }

    public void setReminders(CalendarItem[] reminders) {
        this.reminders = reminders;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public Date getBegin() {
        return begin;
    }

    public void setBegin(Date begin) {
        this.begin = begin;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * calendarId and timezone have setters but no getters. toString is the only place their values
     * are read.
     */
    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    /**
     * The output includes the id, times, text fields, calendar id, timezone and location. It omits
     * allDay and reminders.
     */
    @Override
    public String toString() {
        return "PhoneCalendarEvent{" +
                "mId=" + eventId +
                ", mBegin=" + begin +
                ", mEnd=" + end +
                ", mTitle='" + title + '\'' +
                ", mDescription='" + description + '\'' +
                ", mCalendarId=" + calendarId +
                ", mTimezone='" + timezone + '\'' +
                ", mLocation='" + location + '\'' +
                '}';
    }
}
