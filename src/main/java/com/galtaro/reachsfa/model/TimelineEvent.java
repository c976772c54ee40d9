/*
 * Builds one calendar event for the timeline from one of two sources, a phone calendar event or a
 * Microsoft Graph event, and moves it between Android components as a Parcelable. Each factory
 * creates an instance with its source fixed, then fills the shared fields through the setters and
 * turns the attendees into TimelineEventAttendee objects. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, because a parcel carries no field names.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaro.reachsfa.model2.CalendarEvent;
import com.galtaro.reachsfa.model2.CalendarItem;
import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.galtaro.reachsfa.network.azure.graph.GraphEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimelineEvent implements Parcelable, Marker {
    public enum EventSource {
        PHONE_EVENT, MS_GRAPH_EVENT
    }

    /**
     * Has no setter; it gets its value only from the private constructor or from a parcel.
     */
    private EventSource source;

    private String eventId;
    private Date startDate;
    private Date endDate;
    private String subject;
    private String location;
    private String category;
    private boolean allDay;

    private String body;
    private String notes;
    private boolean flagged;

    private String ownerName;

    /**
     * Starts as an empty array rather than null, so a graph event with no attendees keeps an empty
     * array.
     */
    private TimelineEventAttendee[] attendees = new TimelineEventAttendee[0];

    private TimelineEvent(EventSource source) {
        this.source = source;
    }

    public static TimelineEvent fromCalendarEvent(CalendarEvent event) {
        TimelineEvent timelineEvent = new TimelineEvent(EventSource.PHONE_EVENT);

        // The numeric id becomes text, so 42 becomes "42", and both sources can share one String
        // id field.
        timelineEvent.setEventId(String.valueOf(event.getEventId()));
        timelineEvent.setStartDate(event.getBegin());
        timelineEvent.setEndDate(event.getEnd());
        timelineEvent.setSubject(event.getTitle());
        timelineEvent.setLocation(event.getDescription());
        timelineEvent.setCategory(event.getLocation());
        timelineEvent.setAllDay(event.isAllDay());

        // Phone events carry no notes or flag; the fields are set to null and false even though
        // those are already their defaults.
        timelineEvent.setNotes(null);
        timelineEvent.setFlagged(false);

        // Each reminder item becomes one attendee, and a null list gives an empty array rather
        // than null.
        if (event.getReminders() != null) {
            List<TimelineEventAttendee> attendees = new ArrayList<>();

            for (CalendarItem item : event.getReminders()) {
                attendees.add(attendeeFromPhone(item));
            }

            timelineEvent.setAttendees(attendees.toArray(new TimelineEventAttendee[attendees.size()]));
        } else {
            timelineEvent.setAttendees(new TimelineEventAttendee[0]);
        }

        return timelineEvent;
    }

    /**
     * Takes the email from the item's code and the name from its name, then maps two small
     * integers onto the two enums.
     */
    private static TimelineEventAttendee attendeeFromPhone(CalendarItem item) {
        TimelineEventAttendee attendee = new TimelineEventAttendee();

        attendee.setEmail(item.getCode());
        attendee.setName(item.getName());

        // Counts 1, 2 and 3 give required, optional and resource; 0 and any other value fall
        // through to NONE, so 5 gives NONE.
        switch (item.getCount()) {
            case 1: attendee.setType(TimelineEventAttendee.AttendeeType.REQUIRED);
                break;
            case 2: attendee.setType(TimelineEventAttendee.AttendeeType.OPTIONAL);
                break;
            case 3: attendee.setType(TimelineEventAttendee.AttendeeType.RESOURCE);
                break;
            case 0:
            default: attendee.setType(TimelineEventAttendee.AttendeeType.NONE);
                break;
        }

        // Sort orders 1 to 4 give accepted, declined, invited and tentative; any other value,
        // including 0 or a negative, gives NONE.
        switch (item.getSortOrder()) {
            case 1: attendee.setResponse(TimelineEventAttendee.ResponseStatus.ACCEPTED);
                break;
            case 2: attendee.setResponse(TimelineEventAttendee.ResponseStatus.DECLINED);
                break;
            case 3: attendee.setResponse(TimelineEventAttendee.ResponseStatus.INVITED);
                break;
            case 4: attendee.setResponse(TimelineEventAttendee.ResponseStatus.TENTATIVE);
                break;
            case 0:
            default: attendee.setResponse(TimelineEventAttendee.ResponseStatus.NONE);
                break;
        }

        return attendee;
    }

    public static TimelineEvent fromGraphEvent(GraphEvent graphEvent) {
        // Start and end share one formatter, and its time zone is reset before each parse, so the
        // two can use different zones. The pattern has no zone or fraction part;
        // DateFormat.parse(String) stops where the pattern ends, so trailing text such as
        // fractional seconds is ignored.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        TimelineEvent event = new TimelineEvent(EventSource.MS_GRAPH_EVENT);

        event.setEventId(graphEvent.getId());
        event.setAllDay(graphEvent.isAllDay());
        event.setSubject(graphEvent.getSubject());

        event.setBody(graphEvent.getWebLink());

        event.setNotes(graphEvent.getImportance());

        event.setFlagged(graphEvent.isCancelled());

        event.setLocation(graphEvent.getBodyPreview());

        event.setCategory(AddressUtils.formatAddress(
                AddressUtils.fromLocationResult(graphEvent.getLocation())));

        // The owner is shown by the organizer's name, or by the email when the name is null.
        event.setOwnerName(attendeeDisplayName(attendeeFromGraph(graphEvent.getOrganizer())));

        // Attendees are replaced only when the graph event has at least one; otherwise the empty
        // default array stays.
        if (graphEvent.getAttendees() != null && graphEvent.getAttendees().length > 0) {
            TimelineEventAttendee[] attendees = new TimelineEventAttendee[graphEvent.getAttendees().length];

            // The indexes line up, so attendee i comes from graph attendee i; graph attendees keep
            // type and response NONE.
            for (int i = 0; i < attendees.length; i++) {
                attendees[i] = attendeeFromGraph(graphEvent.getAttendees()[i]);
            }

            event.setAttendees(attendees);
        }

        if (graphEvent.getStart() != null) {
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so an
            // unknown zone shifts the time instead of failing.
            format.setTimeZone(TimeZone.getTimeZone(graphEvent.getStart().getTimeZone()));

            try {
                // A parse failure is printed and leaves the date null instead of stopping the
                // whole conversion.
                event.setStartDate(format.parse(graphEvent.getStart().getDateTime()));
            } catch (ParseException e) {
                e.printStackTrace();

                event.setStartDate(null);
            }
        } else {
            // A missing start block means no start date; the end date below is handled the same
            // way.
            event.setStartDate(null);
        }

        if (graphEvent.getEnd() != null) {
            format.setTimeZone(TimeZone.getTimeZone(graphEvent.getEnd().getTimeZone()));

            try {
                event.setEndDate(format.parse(graphEvent.getEnd().getDateTime()));
            } catch (ParseException e) {
                e.printStackTrace();

                event.setEndDate(null);
            }
        } else {
            event.setEndDate(null);
        }

        return event;
    }

    /**
     * Falls back to the email, which is itself null when the participant had no email address
     * object.
     */
    private static String attendeeDisplayName(TimelineEventAttendee attendee) {
        return attendee.getName() != null ? attendee.getName() : attendee.getEmail();
    }

    /**
     * A participant with no email address object gives an attendee whose name and email are both
     * null.
     */
    private static TimelineEventAttendee attendeeFromGraph(GraphEvent.Participant participant) {
        TimelineEventAttendee attendee = new TimelineEventAttendee();

        attendee.setEmail(participant.getEmailAddress() != null ?
                participant.getEmailAddress().getAddress() : null);

        attendee.setName(participant.getEmailAddress() != null ?
                participant.getEmailAddress().getName() : null);

        return attendee;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so a change on one side must be made
     * on the other as well.
     */
    protected TimelineEvent(Parcel in) {
        eventId = in.readString();

        long timestamp = in.readLong();

        // A null date was written as 0, so stamps of 0 or below come back as null; a real
        // timestamp of 0 or less is therefore also read as null.
        if (timestamp > 0) {
            startDate = new Date(timestamp);
        } else {
            startDate = null;
        }

        timestamp = in.readLong();

        if (timestamp > 0) {
            endDate = new Date(timestamp);
        } else {
            endDate = null;
        }

        subject = in.readString();
        location = in.readString();
        category = in.readString();
        allDay = in.readByte() != 0;

        body = in.readString();
        notes = in.readString();
        flagged = in.readByte() != 0;

        // createTypedArray returns null when a null array was written, so attendees can be null
        // after unparceling.
        attendees = in.createTypedArray(TimelineEventAttendee.CREATOR);

        ownerName = in.readString();

        // valueOf throws IllegalArgumentException for a name it does not know, so an unparceled
        // event always has a source.
        source = EventSource.valueOf(in.readString());
    }

    public TimelineEventAttendee[] getAttendees() {
        return attendees;
    }

    public void setAttendees(TimelineEventAttendee[] attendees) {
        this.attendees = attendees;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public EventSource getSource() {
        return source;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        // A null date is written as 0, the value the Parcel constructor checks for.
        dest.writeLong(startDate != null ? startDate.getTime() : 0);
        dest.writeLong(endDate != null ? endDate.getTime() : 0);
        dest.writeString(subject);
        dest.writeString(location);
        dest.writeString(category);
        dest.writeByte((byte) (allDay ? 1 : 0));

        dest.writeString(body);
        dest.writeString(notes);
        dest.writeByte((byte) (flagged ? 1 : 0));

        // Each attendee writes itself through its own writeToParcel, and the flags are passed
        // through.
        dest.writeTypedArray(attendees, flags);

        dest.writeString(ownerName);

        // Written last as the constant name, which the reading side turns back into the enum with
        // valueOf.
        dest.writeString(source.name());
    }

    public static final Creator<TimelineEvent> CREATOR = new Creator<TimelineEvent>() {
        @Override
        public TimelineEvent createFromParcel(Parcel in) {
            return new TimelineEvent(in);
        }

        @Override
        public TimelineEvent[] newArray(int size) {
            return new TimelineEvent[size];
        }
    };
}
