/*
 * Wraps one transit access point's response data as an immutable value with a coordinate, a name
 * and a description, and turns absent names and descriptions into empty strings. Equality and
 * hashing cover all three fields. toAccessPoint passes the wrapper to a static converter that
 * produces the public AccessPoint, so setConverter must have been called before any non-null
 * wrapper is converted.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.AccessPoint;
import com.here.transit.sdk.requests.model.AccessPointData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

public class AccessPointInfo {

    private GeoCoordinate coordinate;
    private String name;
    private String description;

    static {
        // Runs once, when the class is initialized, before any instance or static method is used.
        ApiClassRegistry.register(AccessPoint.class);
    }

    protected AccessPointInfo(AccessPointData accessPoint) {
        coordinate = new GeoCoordinate(accessPoint.coordinate.latitude, accessPoint.coordinate.longitude);
        // Empty strings keep name and description non-null, which equals and hashCode rely on
        // because they call methods on these fields directly.
        name = accessPoint.name.or("");
        description = accessPoint.description.or("");
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        AccessPointInfo that = (AccessPointInfo) o;

        return coordinate.equals(that.coordinate) && name.equals(that.name)
                && description.equals(that.description);
    }

    @Override
    public int hashCode() {
        int result = coordinate.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + description.hashCode();
        return result;
    }

    private static ImplConverter<AccessPoint,AccessPointInfo> converter = null;

    public static void setConverter(ImplConverter<AccessPoint,AccessPointInfo> converter) {
        AccessPointInfo.converter = converter;
    }

    static AccessPoint toAccessPoint(AccessPointInfo impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
