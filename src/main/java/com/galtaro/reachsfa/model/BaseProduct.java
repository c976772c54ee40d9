package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;
import com.google.gson.annotations.SerializedName;

/**
 * Product offered per entity, picked from a bottom sheet. The code serves as its id, as for
 * SubProduct.
 */
public class BaseProduct implements Parcelable, BottomSheetItem {

    @SerializedName("productName")
    private String productName;

    @SerializedName("productCode")
    private String productCode;

    protected BaseProduct(Parcel in) {

        productName = in.readString();
        productCode = in.readString();
    }

    public String getProductName() {

        return productName;
    }

    @Override
    public String getId() {

        return productCode;
    }

    @Override
    public String getLabel() {

        return productName;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(productName);
        dest.writeString(productCode);
    }

    public static final Creator<BaseProduct> CREATOR = new Creator<BaseProduct>() {

        public BaseProduct createFromParcel(Parcel source) {
            return new BaseProduct(source);
        }

        public BaseProduct[] newArray(int size) {
            return new BaseProduct[size];
        }
    };
}
