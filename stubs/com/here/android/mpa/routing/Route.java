// Stand-in for the maps SDK class Route, written for this app: straight legs between the
// waypoints, with their total length and the box around them.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private final List<GeoCoordinate> points;

    Route(List<GeoCoordinate> points) {
        this.points = new ArrayList<>(points);
    }

    /**
     * Length in metres.
     */
    public int getLength() {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += points.get(i - 1).distanceTo(points.get(i));
        }
        return (int) Math.round(length);
    }

    public GeoBoundingBox getBoundingBox() {
        double north = -90;
        double south = 90;
        double east = -180;
        double west = 180;
        for (GeoCoordinate point : points) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            east = Math.max(east, point.getLongitude());
            west = Math.min(west, point.getLongitude());
        }
        GeoCoordinate center = new GeoCoordinate((north + south) / 2, (east + west) / 2);
        double width = new GeoCoordinate(center.getLatitude(), west)
                .distanceTo(new GeoCoordinate(center.getLatitude(), east));
        double height = new GeoCoordinate(south, center.getLongitude())
                .distanceTo(new GeoCoordinate(north, center.getLongitude()));
        return new GeoBoundingBox(center, (float) width, (float) height);
    }
}
