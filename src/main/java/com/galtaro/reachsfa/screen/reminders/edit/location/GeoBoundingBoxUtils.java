/*
 * Builds a square map box centered on a point, with width and height twice the radius: 150 gives
 * 300 by 300.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

public class GeoBoundingBoxUtils {

    public static GeoBoundingBox createBoundingBox(GeoCoordinate center, long radiusInMeters) {
        GeoBoundingBox boundingBox =
                new GeoBoundingBox(center, radiusInMeters * 2, radiusInMeters * 2);

        return boundingBox;
    }

}
