// Stand-in for the maps SDK class RoutePlan, written for this app: the waypoints, in order, and the
// options of a route.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
    private final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions;

    public void addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
    }

    public int getWaypointCount() {
        return waypoints.size();
    }

    public void setRouteOptions(RouteOptions routeOptions) {
        this.routeOptions = routeOptions;
    }

    List<RouteWaypoint> getWaypoints() {
        return waypoints;
    }
}
