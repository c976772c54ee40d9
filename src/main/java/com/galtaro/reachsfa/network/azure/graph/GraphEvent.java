package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.annotations.SerializedName;

/**
 * A Graph event resource, with the fields the timeline reads.
 */
public class GraphEvent {
    @SerializedName("id") private String id;
    @SerializedName("subject") private String subject;
    @SerializedName("bodyPreview") private String bodyPreview;
    @SerializedName("importance") private String importance;
    @SerializedName("isAllDay") private boolean allDay;
    @SerializedName("isCancelled") private boolean cancelled;
    @SerializedName("webLink") private String webLink;
    @SerializedName("start") private DateTimeTimeZone start;
    @SerializedName("end") private DateTimeTimeZone end;
    @SerializedName("location") private CalendarEvent.Location location;
    @SerializedName("organizer") private Participant organizer;
    @SerializedName("attendees") private Participant[] attendees;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBodyPreview() {
        return bodyPreview;
    }

    public String getImportance() {
        return importance;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getWebLink() {
        return webLink;
    }

    public DateTimeTimeZone getStart() {
        return start;
    }

    public DateTimeTimeZone getEnd() {
        return end;
    }

    public CalendarEvent.Location getLocation() {
        return location;
    }

    public Participant getOrganizer() {
        return organizer;
    }

    public Participant[] getAttendees() {
        return attendees;
    }

    /**
     * A local date and time ("yyyy-MM-ddTHH:mm:ss...") with the name of its time zone.
     */
    public static class DateTimeTimeZone {
        @SerializedName("dateTime") private String dateTime;
        @SerializedName("timeZone") private String timeZone;

        public String getDateTime() {
            return dateTime;
        }

        public String getTimeZone() {
            return timeZone;
        }
    }

    /**
     * The organizer or an attendee.
     */
    public static class Participant {
        @SerializedName("emailAddress") private EmailAddress emailAddress;

        public EmailAddress getEmailAddress() {
            return emailAddress;
        }
    }

    public static class EmailAddress {
        @SerializedName("name") private String name;
        @SerializedName("address") private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
