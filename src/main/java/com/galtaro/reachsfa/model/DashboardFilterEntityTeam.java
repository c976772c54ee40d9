/*
 * DashboardFilterEntityTeam is a team choice for the dashboard filter, which Gson fills from the
 * keys id, name and code. createAll builds the "all teams" sentinel, and DashboardFilter tests
 * that sentinel through isAllTeams. Equality and hashing depend only on the team id. Parceling
 * writes and reads the four fields in one fixed order.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DashboardFilterEntityTeam implements Parcelable, CodedItem {

    @SerializedName("id")
    private long teamId;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    /**
     * This flag is set only by createAll or read back from a parcel. DashboardFilter checks it,
     * not the id, to decide whether to send a teamid.
     */
    private boolean allTeams;

    /**
     * Builds the sentinel with id -1 and the label "All teams", which DashboardFilter.getName can
     * return.
     */
    public static DashboardFilterEntityTeam createAll() {

        DashboardFilterEntityTeam team = new DashboardFilterEntityTeam();
        team.teamId = -1;
        team.name = "All teams";
        team.allTeams = true;

        return team;
    }

    public DashboardFilterEntityTeam() {

    }

    /**
     * Reads teamId, name, code and the allTeams byte, in the order writeToParcel writes them.
     */
    protected DashboardFilterEntityTeam(Parcel in) {

        this.teamId = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.allTeams = in.readByte() != 0;
    }

    public boolean isAllTeams() {

        return allTeams;
    }

    public long getTeamId() {

        return teamId;
    }

    public String getName() {

        return name;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.teamId);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeByte((byte) (this.allTeams ? 1 : 0));
    }

    /**
     * Returns the display name, not the code field.
     */
    @Override
    public String getCode() {

        return name;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DashboardFilterEntityTeam that = (DashboardFilterEntityTeam) o;

        // Only teamId is compared, so every createAll instance equals every other one, and any
        // team with id -1.
        return teamId == that.teamId;

    }

    @Override
    public int hashCode() {

        // This folds the 64-bit id into an int. For the sentinel id -1 the two 32-bit halves are
        // both all ones, and their XOR gives 0.
        return (int) (teamId ^ (teamId >>> 32));
    }

    public static final Creator<DashboardFilterEntityTeam> CREATOR = new Creator<DashboardFilterEntityTeam>() {
        @Override
        public DashboardFilterEntityTeam createFromParcel(Parcel in) {

            return new DashboardFilterEntityTeam(in);
        }

        @Override
        public DashboardFilterEntityTeam[] newArray(int size) {

            return new DashboardFilterEntityTeam[size];
        }
    };
}
