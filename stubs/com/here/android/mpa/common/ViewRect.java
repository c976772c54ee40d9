// Stand-in for the maps SDK class ViewRect, written for this app: the size in pixels of the area
// of the map view that a bounding box is fitted into.
package com.here.android.mpa.common;

public class ViewRect {
    private final int width;
    private final int height;

    public ViewRect(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
