// Stand-in for the maps SDK class PlaceLink, written for this app: a search result that is a place
// with a position.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class PlaceLink extends DiscoveryResult {
    private final GeoCoordinate position;

    PlaceLink(String title, String vicinity, GeoCoordinate position) {
        super(title, vicinity);
        this.position = position;
    }

    public GeoCoordinate getPosition() {
        return position;
    }
}
