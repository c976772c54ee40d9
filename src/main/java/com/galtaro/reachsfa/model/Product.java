package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Extends BaseProduct with fields only from the JSON.
 */
public class Product extends BaseProduct implements Parcelable {

    @SerializedName("lastInvoiceDate")
    private Date lastInvoiceDate;

    @SerializedName("downtraded")
    private boolean downtraded;

    @SerializedName("notificationId")
    private long notificationId;

    /**
     * Only superclass state is read; lastInvoiceDate, downtraded and notificationId are not
     * parcelled and come back as null, false and 0.
     */
    protected Product(Parcel in) {

        super(in);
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

    public static final Creator<Product> CREATOR = new Creator<Product>() {

        public Product createFromParcel(Parcel source) {

            return new Product(source);
        }

        public Product[] newArray(int size) {

            return new Product[size];
        }
    };
}
