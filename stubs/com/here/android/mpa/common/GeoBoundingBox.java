// Stand-in for the maps SDK class GeoBoundingBox, written for this app: a box given by its centre
// and its width and height in metres.
package com.here.android.mpa.common;

public class GeoBoundingBox {
    private final GeoCoordinate center;
    private final float width;
    private final float height;

    public GeoBoundingBox(GeoCoordinate center, float width, float height) {
        this.center = center;
        this.width = width;
        this.height = height;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    /**
     * East-west extent in metres.
     */
    public float getWidth() {
        return width;
    }

    /**
     * North-south extent in metres.
     */
    public float getHeight() {
        return height;
    }
}
