/*
 * RelationshipToAccount holds three role flags for a relationship to an account (billing, decision
 * maker and day-to-day), which Gson fills from the keys isBilling, isDecisionMaker and isDayToDay.
 * It travels as a Parcel of three bytes in that same order.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelationshipToAccount implements Parcelable {

    @SerializedName("isBilling")
    private boolean billing;

    @SerializedName("isDecisionMaker")
    private boolean decisionMaker;

    @SerializedName("isDayToDay")
    private boolean dayToDay;

    /**
     * Package-private, so outside the package instances come from Gson or from CREATOR. It reads
     * three bytes, and any nonzero value counts as true.
     */
    RelationshipToAccount(Parcel in) {

        billing = in.readByte() != 0;
        decisionMaker = in.readByte() != 0;
        dayToDay = in.readByte() != 0;
    }

    public boolean isBilling() {

        return billing;
    }

    public boolean isDecisionMaker() {

        return decisionMaker;
    }

    public boolean isDayToDay() {

        return dayToDay;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each flag becomes a byte of 1 or 0, in the same order the constructor reads them.
        dest.writeByte((byte) (billing ? 1 : 0));
        dest.writeByte((byte) (decisionMaker ? 1 : 0));
        dest.writeByte((byte) (dayToDay ? 1 : 0));
    }

    public static final Creator<RelationshipToAccount> CREATOR = new Creator<RelationshipToAccount>() {

        public RelationshipToAccount createFromParcel(Parcel source) {

            return new RelationshipToAccount(source);
        }

        public RelationshipToAccount[] newArray(int size) {

            return new RelationshipToAccount[size];
        }
    };
}
