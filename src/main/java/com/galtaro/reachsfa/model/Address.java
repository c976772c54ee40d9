package com.galtaro.reachsfa.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Postal address with its position. Sent and received through Gson, also stored as JSON by the
 * local tables, and passed between screens as a Parcelable.
 */
public class Address implements Parcelable, Cloneable {

    @SerializedName("city")
    private String city;

    @SerializedName("neighbourhood")
    private String neighbourhood;

    @SerializedName("area")
    private String area;

    @SerializedName("street")
    private String street;

    @SerializedName("buildingNumber")
    private String buildingNumber;

    @SerializedName("buildingName")
    private String buildingName;

    @SerializedName("floorNumber")
    private String floorNumber;

    @SerializedName("apartmentNumber")
    private String apartmentNumber;

    @SerializedName("description")
    private String description;

    @SerializedName("zipCode")
    private String zipCode;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public Address() {

    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    private Address(Parcel in) {

        city = in.readString();
        neighbourhood = in.readString();
        area = in.readString();
        street = in.readString();
        buildingNumber = in.readString();
        buildingName = in.readString();
        floorNumber = in.readString();
        apartmentNumber = in.readString();
        description = in.readString();
        zipCode = in.readString();
        countryCode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Field-by-field copy; every field is a String or a primitive, so the copy shares nothing
     * mutable with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }

    /**
     * The position as a Location, or null while latitude and longitude are both 0, the value of
     * an address that was never placed.
     */
    public Location getCoordinate() {

        if (latitude == 0 && longitude == 0) {
            return null;
        }
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public String getCity() {

        return city;
    }

    public void setCity(String city) {

        this.city = city;
    }

    public String getNeighbourhood() {

        return neighbourhood;
    }

    public String getArea() {

        return area;
    }

    public void setArea(String area) {

        this.area = area;
    }

    public String getStreet() {

        return street;
    }

    public void setStreet(String street) {

        this.street = street;
    }

    public String getBuildingNumber() {

        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {

        this.buildingNumber = buildingNumber;
    }

    public String getBuildingName() {

        return buildingName;
    }

    public void setBuildingName(String buildingName) {

        this.buildingName = buildingName;
    }

    public String getFloorNumber() {

        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {

        this.floorNumber = floorNumber;
    }

    public String getApartmentNumber() {

        return apartmentNumber;
    }

    public String getDescription() {

        return description;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public String getZipCode() {

        return zipCode;
    }

    public void setZipCode(String zipCode) {

        this.zipCode = zipCode;
    }

    public String getCountryCode() {

        return countryCode;
    }

    public void setCountryCode(String countryCode) {

        this.countryCode = countryCode;
    }

    public double getLatitude() {

        return latitude;
    }

    public void setLatitude(double latitude) {

        this.latitude = latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    public void setLongitude(double longitude) {

        this.longitude = longitude;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(city);
        dest.writeString(neighbourhood);
        dest.writeString(area);
        dest.writeString(street);
        dest.writeString(buildingNumber);
        dest.writeString(buildingName);
        dest.writeString(floorNumber);
        dest.writeString(apartmentNumber);
        dest.writeString(description);
        dest.writeString(zipCode);
        dest.writeString(countryCode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {

        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
