// Stand-in for the maps SDK class CoreRouter, written for this app: builds a route through the
// plan's waypoints in order and reports it at once, on the calling thread.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoreRouter {
    public void calculateRoute(RoutePlan plan, Router.Listener<List<RouteResult>, RoutingError> listener) {
        List<GeoCoordinate> points = new ArrayList<>();
        for (RouteWaypoint waypoint : plan.getWaypoints()) {
            if (waypoint.getCoordinate() == null || !waypoint.getCoordinate().isValid()) {
                listener.onCalculateRouteFinished(Collections.<RouteResult>emptyList(), RoutingError.INVALID_WAYPOINTS);
                return;
            }
            points.add(waypoint.getCoordinate());
        }
        if (points.size() < 2) {
            listener.onCalculateRouteFinished(Collections.<RouteResult>emptyList(), RoutingError.INVALID_WAYPOINTS);
            return;
        }
        listener.onProgress(100);
        listener.onCalculateRouteFinished(Collections.singletonList(new RouteResult(new Route(points))), RoutingError.NONE);
    }
}
