// Stand-in for the maps SDK enum RoutingError, written for this app: the outcome of a route
// calculation.
package com.here.android.mpa.routing;

public enum RoutingError {
    NONE,
    /** The plan has fewer than two waypoints, or one of them is not a valid coordinate. */
    INVALID_WAYPOINTS
}
