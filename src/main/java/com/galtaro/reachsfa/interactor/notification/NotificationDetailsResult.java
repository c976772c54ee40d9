/*
 * Immutable pair of a long leakage amount and a float shipments average that can travel in an
 * Android Parcel. writeToParcel writes the long and then the float, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.galtaro.reachsfa.interactor.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationDetailsResult implements Parcelable {

    private final long leakageAmount;
    private final float shipmentsAverage;

    /**
     * Package-private, so only classes in this package, such as GetNotificationDetails, can build
     * one directly.
     */
    NotificationDetailsResult(long leakageAmount, float shipmentsAverage) {
        this.leakageAmount = leakageAmount;
        this.shipmentsAverage = shipmentsAverage;
    }

    public long getLeakageAmount() {
        return leakageAmount;
    }

    public float getShipmentsAverage() {
        return shipmentsAverage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.leakageAmount);
        parcel.writeFloat(this.shipmentsAverage);
    }

    protected NotificationDetailsResult(Parcel parcel) {
        this.leakageAmount = parcel.readLong();
        this.shipmentsAverage = parcel.readFloat();
    }

    /**
     * createFromParcel and newArray delegate to the typed helpers below, which build the object
     * from a Parcel and size the array.
     */
    public static final Creator<NotificationDetailsResult> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOfSize(size);
        }

        public NotificationDetailsResult readFromParcel(Parcel source) {
            return new NotificationDetailsResult(source);
        }

        public NotificationDetailsResult[] newArrayOfSize(int size) {
            return new NotificationDetailsResult[size];
        }
    };
}
