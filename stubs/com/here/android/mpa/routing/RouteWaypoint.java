// Stand-in for the maps SDK class RouteWaypoint, written for this app: one stop of a route plan.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class RouteWaypoint {
    private final GeoCoordinate coordinate;
    private Type waypointType = Type.STOP_WAYPOINT;

    public RouteWaypoint(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setWaypointType(Type waypointType) {
        this.waypointType = waypointType;
    }

    GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public enum Type {
        STOP_WAYPOINT
    }
}
