/*
 * Describes one attendee of a timeline event, with name, email, role and response, and writes
 * itself to and reads itself from an Android Parcel. Role and response are sent as their enum
 * constant names and restored with valueOf, in the same order in which they are written.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimelineEventAttendee implements Parcelable {
    public enum AttendeeType {
        NONE, REQUIRED, OPTIONAL, RESOURCE
    }

    public enum ResponseStatus {
        NONE, INVITED, ACCEPTED, DECLINED, TENTATIVE
    }

    private String name;
    private String email;

    /**
     * The NONE defaults mean writeToParcel still has names to write when a source never sets a
     * type or response, as happens with Graph attendees.
     */
    private AttendeeType type = AttendeeType.NONE;
    private ResponseStatus response = ResponseStatus.NONE;

    public TimelineEventAttendee() {
        // Default constructor
    }

    /**
     * Reads in write order: name, email, then the type and response names; valueOf throws if
     * either name is missing or unknown.
     */
    protected TimelineEventAttendee(Parcel in) {
        name = in.readString();
        email = in.readString();

        type = AttendeeType.valueOf(in.readString());
        response = ResponseStatus.valueOf(in.readString());
    }

    public static final Creator<TimelineEventAttendee> CREATOR = new Creator<TimelineEventAttendee>() {
        @Override
        public TimelineEventAttendee createFromParcel(Parcel in) {
            return new TimelineEventAttendee(in);
        }

        @Override
        public TimelineEventAttendee[] newArray(int size) {
            return new TimelineEventAttendee[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(AttendeeType type) {
        this.type = type;
    }

    public void setResponse(ResponseStatus response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);

        dest.writeString(type.name());
        dest.writeString(response.name());
    }
}
