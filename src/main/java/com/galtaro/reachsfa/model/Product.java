/*
 * Product extends BaseProduct with a last invoice date, a downtraded flag and a notification id,
 * which Gson fills from the annotated keys. For parceling, the superclass part is handled first,
 * then the three added fields in a fixed order. The date may be null, so it is written as a
 * presence byte followed by its milliseconds only when it is present.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Product extends BaseProduct implements Parcelable {

    @SerializedName("lastInvoiceDate")
    private Date lastInvoiceDate;

    @SerializedName("downtraded")
    private boolean downtraded;

    @SerializedName("notificationId")
    private long notificationId;

    /**
     * Reads superclass state, then lastInvoiceDate, downtraded and notificationId.
     */
    protected Product(Parcel in) {

        super(in);
        // A zero byte means no date was written, so no long is read. Reading a long here anyway
        // would shift the downtraded and notificationId reads.
        lastInvoiceDate = in.readByte() != 0 ? new Date(in.readLong()) : null;
        downtraded = in.readByte() != 0;
        notificationId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The superclass data must come first, because the parcel constructor calls super(in)
        // before reading anything else.
        super.writeToParcel(dest, flags);
        // This presence flag lets a null date round-trip as null instead of failing on getTime().
        dest.writeByte((byte) (lastInvoiceDate != null ? 1 : 0));
        if (lastInvoiceDate != null) {
            dest.writeLong(lastInvoiceDate.getTime());
        }
        dest.writeByte((byte) (downtraded ? 1 : 0));
        dest.writeLong(notificationId);
    }

    public Date getLastInvoiceDate() {

        return lastInvoiceDate;
    }

    public boolean isDowntraded() {

        return downtraded;
    }

    public long getNotificationId() {
        return notificationId;
    }

    /**
     * Rebuilds a Product through the protected parcel constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {

        public Product createFromParcel(Parcel source) {

            return new Product(source);
        }

        public Product[] newArray(int size) {

            return new Product[size];
        }
    };
}
