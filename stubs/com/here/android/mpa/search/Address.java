// Stand-in for the maps SDK class Address, written for this app: the postal address of a place of
// the list.
package com.here.android.mpa.search;

public class Address {
    private final String street;
    private final String houseNumber;
    private final String postalCode;
    private final String district;
    private final String city;
    private final String countryCode;

    Address(String street, String houseNumber, String postalCode, String district, String city, String countryCode) {
        this.street = street;
        this.houseNumber = houseNumber;
        this.postalCode = postalCode;
        this.district = district;
        this.city = city;
        this.countryCode = countryCode;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The list has no suites or building names; always empty.
     */
    public String getSuiteNumberOrName() {
        return "";
    }

    /**
     * The list has no floors; always empty.
     */
    public String getFloorNumber() {
        return "";
    }

    /**
     * One line, e.g. "Europaplatz 1, 10557 Berlin".
     */
    public String getText() {
        return streetLine() + ", " + cityLine();
    }

    String streetLine() {
        return (street + " " + houseNumber).trim();
    }

    String cityLine() {
        return (postalCode + " " + city).trim();
    }
}
