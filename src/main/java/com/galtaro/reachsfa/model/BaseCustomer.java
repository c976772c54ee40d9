package com.galtaro.reachsfa.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Id and name shared by every customer; Customer adds the rest and writes this state first into
 * its Parcel.
 */
public class BaseCustomer {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    protected BaseCustomer(Parcel in) {

        id = in.readLong();
        name = in.readString();
    }

    public long getId() {

        return id;
    }

    public long getCustomerId() {

        return id;
    }

    public String getName() {

        return name;
    }

    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeString(name);
    }
}
