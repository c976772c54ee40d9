/*
 * MarkedPlace is a saved place with an id, a title, an address and a display string for that
 * address. fromCursor builds it from a database row whose address column holds Gson JSON, and
 * toContentValues turns it back into row values. The formatted address is never stored in the row:
 * fromCursor recomputes it with AddressUtils, and only the parcel form carries it. writeToParcel
 * and the private constructor handle the four fields in the same order.
 */
package com.galtaro.reachsfa.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtaro.reachsfa.model.helpers.AddressUtils;
import com.google.gson.Gson;

public class MarkedPlace implements Parcelable {

    /**
     * An id above zero marks a place that already has a row; toContentValues uses this to decide
     * whether to include _id.
     */
    private long id;
    private String title;
    private Address address;
    /**
     * This is derived, not edited directly: its setter is private, and it is filled only by
     * fromCursor or by reading a parcel.
     */
    private String formattedAddress;

    public MarkedPlace() {

    }

    private MarkedPlace(Parcel in) {

        id = in.readLong();
        title = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        formattedAddress = in.readString();
    }

    /**
     * The cursor must hold the columns _id, title and address. The address column must contain
     * JSON that Gson can turn into an Address.
     */
    public static MarkedPlace fromCursor(Cursor cursor) {

        MarkedPlace markedPlace = new MarkedPlace();
        markedPlace.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        markedPlace.setTitle(cursor.getString(cursor.getColumnIndex("title")));

        String addressJson = cursor.getString(cursor.getColumnIndex("address"));
        markedPlace.setAddress(new Gson().fromJson(addressJson, Address.class));
        // This must run after setAddress, because it formats the address that was just parsed.
        markedPlace.setFormattedAddress(AddressUtils.formatAddress(markedPlace.getAddress()));
        return markedPlace;
    }

    public String getFormattedAddress() {

        return formattedAddress;
    }

    private void setFormattedAddress(String formattedAddress) {

        this.formattedAddress = formattedAddress;
    }

    public ContentValues toContentValues() {

        ContentValues contentValues = new ContentValues();

        // With a positive id the values include _id next to title and address. Otherwise they
        // carry only title and address, with the address written as Gson JSON and the formatted
        // address left out.
        if (id > 0) {

            contentValues.put("_id", id);
            contentValues.put("title", title);
            contentValues.put("address", new Gson().toJson(address));

        } else {

            contentValues.put("title", title);
            contentValues.put("address", new Gson().toJson(address));
        }

        return contentValues;
    }

    public long getId() {

        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Address getAddress() {

        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here is id, title, address, then formatted address, and it must match the
        // private constructor.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeParcelable(address, flags);
        dest.writeString(formattedAddress);
    }

    public static final Parcelable.Creator<MarkedPlace> CREATOR = new Parcelable.Creator<MarkedPlace>() {

        public MarkedPlace createFromParcel(Parcel source) {
            return new MarkedPlace(source);
        }

        public MarkedPlace[] newArray(int size) {
            return new MarkedPlace[size];
        }
    };
}
