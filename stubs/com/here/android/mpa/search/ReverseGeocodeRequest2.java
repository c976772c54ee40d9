// Stand-in for the maps SDK class ReverseGeocodeRequest2, written for this app: answers with the
// place of the list nearest to the coordinate, if one lies within 25 km.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class ReverseGeocodeRequest2 extends Request<Location> {
    private static final double MAX_DISTANCE_METERS = 25000;

    private final GeoCoordinate coordinate;

    public ReverseGeocodeRequest2(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    @Override
    void answer(ResultListener<Location> listener) {
        Location nearest = null;
        double nearestDistance = MAX_DISTANCE_METERS;
        if (coordinate != null && coordinate.isValid()) {
            for (Location location : Places.locations()) {
                double distance = location.getCoordinate().distanceTo(coordinate);
                if (distance <= nearestDistance) {
                    nearest = location;
                    nearestDistance = distance;
                }
            }
        }
        listener.onCompleted(nearest, nearest == null ? ErrorCode.NOT_FOUND : ErrorCode.NONE);
    }
}
