// Stand-in for the maps SDK class RouteOptions, written for this app: keeps the transport mode and
// route type; every route here is a straight line through the waypoints.
package com.here.android.mpa.routing;

public class RouteOptions {
    private TransportMode transportMode;
    private Type routeType;

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    public void setRouteType(Type routeType) {
        this.routeType = routeType;
    }

    public enum TransportMode {
        CAR,
        UNDEFINED
    }

    public enum Type {
        FASTEST,
        BALANCED
    }
}
