// Stand-in for the maps SDK class Location, written for this app: the answer of a reverse
// geocoding request.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class Location {
    private final Address address;
    private final GeoCoordinate coordinate;

    Location(Address address, GeoCoordinate coordinate) {
        this.address = address;
        this.coordinate = coordinate;
    }

    public Address getAddress() {
        return address;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
