/*
 * LeadProduct is a product line on a lead, with an id, the lead id, a name, an availability flag,
 * a payment type and an estimated value, which Gson fills from the annotated keys. It crosses
 * component boundaries as a Parcel, with the private constructor reading fields in the same order
 * writeToParcel writes them.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeadProduct implements Parcelable {

    @SerializedName("id")
    private long leadProductId;

    @SerializedName("leadID")
    private long leadId;
    
    @SerializedName("productName")
    private String productName;

    @SerializedName("available")
    private boolean available;

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("estimatedValue")
    private long estimatedValue;

    /**
     * This is the only constructor shown. It reads two longs, a string, a flag byte, a string and
     * a long, in the exact order writeToParcel uses.
     */
    private LeadProduct(Parcel in) {

        leadProductId = in.readLong();
        leadId = in.readLong();
        productName = in.readString();
        // The boolean travels as one byte, and any nonzero value reads as true.
        available = in.readByte() != 0;
        paymentType = in.readString();
        estimatedValue = in.readLong();
    }

    public String getProductName() {

        return productName;
    }

    public boolean isAvailable() {

        return available;
    }

    public String getPaymentType() {

        return paymentType;
    }

    public long getEstimatedValue() {

        return estimatedValue;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order written here is the contract with the parcel constructor, so any new field
        // must be added at the same position in both places.
        dest.writeLong(leadProductId);
        dest.writeLong(leadId);
        dest.writeString(productName);
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeString(paymentType);
        dest.writeLong(estimatedValue);
    }

    /**
     * Rebuilds instances through the private parcel constructor.
     */
    public static final Creator<LeadProduct> CREATOR = new Creator<LeadProduct>() {
        @Override
        public LeadProduct createFromParcel(Parcel in) {

            return new LeadProduct(in);
        }

        @Override
        public LeadProduct[] newArray(int size) {

            return new LeadProduct[size];
        }
    };
}
