/*
 * Customer extends BaseCustomer with contacts, a status, a source, a last-visited date and a
 * primary contact name, which Gson fills from the JSON keys in the annotations. It can be passed
 * through a Parcel: the private constructor and writeToParcel first delegate to the superclass and
 * then handle contacts, status and source in the same order, and CREATOR is the entry point for
 * reading.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Customer extends BaseCustomer implements Parcelable {

    @SerializedName("contacts")
    private Contact[] contacts;
    @SerializedName("status")
    private String status;
    @SerializedName("source")
    private String source;

    @SerializedName("lastVisitedDate")
    private Date lastVisitedDate;

    @SerializedName("primaryContactName")
    private String primaryContactName;

    /**
     * Reads the superclass state first and then exactly contacts, status and source. Any field
     * added to writeToParcel must be read here at the same position, or every later read is
     * shifted.
     */
    private Customer(Parcel parcel) {

        super(parcel);

        this.contacts = parcel.createTypedArray(Contact.CREATOR);
        this.status = parcel.readString();
        this.source = parcel.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        // Written after the superclass data and in the order the private constructor reads it
        // back.
        dest.writeTypedArray(this.contacts, flags);
        dest.writeString(this.status);
        dest.writeString(this.source);
    }

    public int describeContents() {
        return 0;
    }

    public Date getLastVisitedDate() {
        return lastVisitedDate;
    }

    /**
     * Returns the same field as getLastVisitedDate.
     */
    public Date getLastVisited() {
        return lastVisitedDate;
    }

    public Contact[] getContacts() {

        return contacts;
    }

    public String getPrimaryContactName() {
        return primaryContactName;
    }

    /**
     * The line under a prospect's name: its primary contact.
     */
    public String getSubtitle() {
        return primaryContactName;
    }

    /**
     * Returns the same value as getSubtitle.
     */
    public String getDetails() {
        return primaryContactName;
    }

    /**
     * Rebuilds a Customer through the private constructor, so it is the only way in this class to
     * create one from a parcel.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {

        public Customer createFromParcel(Parcel source) {

            return new Customer(source);
        }

        public Customer[] newArray(int size) {

            return new Customer[size];
        }
    };
}
