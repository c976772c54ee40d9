package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A fellow user found by the colleague search. Identity rests only on id, so a colleague passed
 * through a Parcel equals the same colleague in a fresh search result.
 */
public class Colleague implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("title")
    private String title;

    @SerializedName("teamName")
    private String teamName;

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    private Colleague(Parcel in) {

        id = in.readLong();
        displayName = in.readString();
        title = in.readString();
        teamName = in.readString();
    }

    public long getId() {

        return id;
    }

    public String getDisplayName() {

        return displayName;
    }

    public String getTitle() {

        return title;
    }

    public String getTeamName() {

        return teamName;
    }

    /**
     * The display name, so joined lists of colleagues read as names.
     */
    @Override
    public String toString() {

        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Colleague colleague = (Colleague) o;

        return id == colleague.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeString(displayName);
        dest.writeString(title);
        dest.writeString(teamName);
    }

    public static final Parcelable.Creator<Colleague> CREATOR = new Parcelable.Creator<Colleague>() {

        public Colleague createFromParcel(Parcel source) {
            return new Colleague(source);
        }

        public Colleague[] newArray(int size) {
            return new Colleague[size];
        }
    };
}
