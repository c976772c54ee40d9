package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Competitor offered per entity; the editing screen receives the list as Parcelables and picks
 * by name.
 */
public class Competitor implements Parcelable {

    @SerializedName("competitorName")
    private String competitorName;

    private Competitor(Parcel in) {

        competitorName = in.readString();
    }

    public String getCompetitorName() {

        return competitorName;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(competitorName);
    }

    public static final Creator<Competitor> CREATOR = new Creator<Competitor>() {

        public Competitor createFromParcel(Parcel source) {
            return new Competitor(source);
        }

        public Competitor[] newArray(int size) {
            return new Competitor[size];
        }
    };
}
