/*
 * OpportunityProduct is one product line of an opportunity: a product and sub-product (each with a
 * name and a code), an estimated value, a period and a currency. Gson fills these from the
 * annotated keys, and the public constructor and setters let code build one directly. Two
 * instances are equal when both productCode and subProductCode match, whatever their names,
 * values, period or currency. The parcel form holds the seven fields in one fixed order.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpportunityProduct implements Parcelable {

    @SerializedName("productName")
    private String productName;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("subProductCode")
    private String subProductCode;

    @SerializedName("subProductName")
    private String subProductName;

    @SerializedName("estimatedValue")
    private long estimatedValue;

    @SerializedName("period")
    private String period;

    @SerializedName("currency")
    private String currency;

    /**
     * Reads the five strings and one long in the exact order writeToParcel writes them:
     * productName, productCode, subProductCode, subProductName, estimatedValue, period, currency.
     */
    private OpportunityProduct(Parcel in) {

        this.productName = in.readString();
        this.productCode = in.readString();
        this.subProductCode = in.readString();
        this.subProductName = in.readString();
        this.estimatedValue = in.readLong();
        this.period = in.readString();
        this.currency = in.readString();
    }

    /**
     * A no-argument constructor for building an instance in code through the setters. All fields
     * start null or 0.
     */
    public OpportunityProduct() {

    }

    public String getProductName() {

        return productName;
    }

    public void setProductName(String productName) {

        this.productName = productName;
    }

    public String getProductCode() {

        return productCode;
    }

    public void setProductCode(String productCode) {

        this.productCode = productCode;
    }

    public String getSubProductCode() {

        return subProductCode;
    }

    public void setSubProductCode(String subProductCode) {

        this.subProductCode = subProductCode;
    }

    public String getSubProductName() {

        return subProductName;
    }

    public void setSubProductName(String subProductName) {

        this.subProductName = subProductName;
    }

    public long getEstimatedValue() {

        return estimatedValue;
    }

    /**
     * The estimated value is a plain long with no unit or range enforced here, and the currency is
     * kept separately.
     */
    public void setEstimatedValue(long estimatedValue) {

        this.estimatedValue = estimatedValue;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Every field, including period and currency, is written here, so a parcel round trip keeps
     * them even though equals ignores them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.productName);
        dest.writeString(this.productCode);
        dest.writeString(this.subProductCode);
        dest.writeString(this.subProductName);
        dest.writeLong(this.estimatedValue);
        dest.writeString(this.period);
        dest.writeString(this.currency);
    }

    /**
     * Identity is the pair of productCode and subProductCode. The setters can change both codes,
     * so they must not be changed while the instance sits in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpportunityProduct that = (OpportunityProduct) o;

        // This check is null-safe: two null product codes count as equal, and a null code never
        // equals a non-null one.
        if (productCode != null ? !productCode.equals(that.productCode) : that.productCode != null) return false;
        return subProductCode != null ? subProductCode.equals(that.subProductCode) : that.subProductCode == null;

    }

    @Override
    public int hashCode() {

        // The hash uses the same two codes as equals. For example, with productCode null and
        // subProductCode "A" it gives 31*0+65 = 65, and with both null it gives 0.
        int result = productCode != null ? productCode.hashCode() : 0;
        result = 31 * result + (subProductCode != null ? subProductCode.hashCode() : 0);
        return result;
    }

    public static final Creator<OpportunityProduct> CREATOR = new Creator<OpportunityProduct>() {

        @Override
        public OpportunityProduct createFromParcel(Parcel in) {

            return new OpportunityProduct(in);
        }

        @Override
        public OpportunityProduct[] newArray(int size) {

            return new OpportunityProduct[size];
        }
    };
}
