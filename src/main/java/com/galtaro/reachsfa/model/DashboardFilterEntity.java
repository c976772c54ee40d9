/*
 * DashboardFilterEntity is a dashboard filter choice made of a single name. It uses that name as
 * its parcel content, its equality key, its hash and its code.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DashboardFilterEntity implements Parcelable, CodedItem {

    private String name;

    public DashboardFilterEntity(String name) {

        this.name = name;
    }

    protected DashboardFilterEntity(Parcel in) {

        this.name = in.readString();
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

        dest.writeString(this.name);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DashboardFilterEntity that = (DashboardFilterEntity) o;

        // Equality is null-safe: two entities whose names are both null are equal.
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {

        // A null name hashes to 0, which is consistent with equals treating two null names as
        // equal.
        return name != null ? name.hashCode() : 0;
    }

    /**
     * For CodedItem the code is the name itself.
     */
    @Override
    public String getCode() {

        return name;
    }

    public static final Creator<DashboardFilterEntity> CREATOR = new Creator<DashboardFilterEntity>() {
        @Override
        public DashboardFilterEntity createFromParcel(Parcel in) {

            return new DashboardFilterEntity(in);
        }

        @Override
        public DashboardFilterEntity[] newArray(int size) {

            return new DashboardFilterEntity[size];
        }
    };
}
