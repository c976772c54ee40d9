// Stand-in for the maps SDK class MapRoute, written for this app: a route as a map object, with
// its colour and render type.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

public class MapRoute extends MapObject {
    private final Route route;
    private int color;
    private RenderType renderType;

    public MapRoute(Route route) {
        super(Type.ROUTE);
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public enum RenderType {
        PRIMARY
    }
}
