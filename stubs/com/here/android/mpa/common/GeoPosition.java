// Stand-in for the maps SDK class GeoPosition, written for this app: a coordinate with the heading
// the device reported (degrees, 0 when unknown).
package com.here.android.mpa.common;

public class GeoPosition {
    private final GeoCoordinate coordinate;
    private final double heading;

    public GeoPosition(GeoCoordinate coordinate) {
        this(coordinate, 0);
    }

    GeoPosition(GeoCoordinate coordinate, double heading) {
        this.coordinate = coordinate;
        this.heading = heading;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public double getHeading() {
        return heading;
    }
}
