// Stand-in for the maps SDK class ClusterViewObject, written for this app: the markers of a
// cluster that was tapped.
package com.here.android.mpa.cluster;

import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapProxyObject;

import java.util.ArrayList;
import java.util.Collection;

public class ClusterViewObject extends MapProxyObject {
    private final Collection<MapMarker> markers;

    public ClusterViewObject(Collection<MapMarker> markers) {
        super(Type.CLUSTER_MARKER);
        this.markers = new ArrayList<>(markers);
    }

    public Collection<MapMarker> getMarkers() {
        return markers;
    }
}
