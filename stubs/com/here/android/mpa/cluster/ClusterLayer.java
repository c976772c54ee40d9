// Stand-in for the maps SDK class ClusterLayer, written for this app: a layer that keeps its
// markers and the theme their clusters are drawn with.
package com.here.android.mpa.cluster;

import com.here.android.mpa.mapping.MapMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterLayer {
    private final List<MapMarker> markers = new ArrayList<>();
    private ClusterTheme theme;

    public synchronized void addMarker(MapMarker marker) {
        markers.add(marker);
    }

    public synchronized void removeMarker(MapMarker marker) {
        markers.remove(marker);
    }

    /**
     * A copy, so callers may change the layer while they walk through it.
     */
    public synchronized Collection<MapMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setTheme(ClusterTheme theme) {
        this.theme = theme;
    }
}
