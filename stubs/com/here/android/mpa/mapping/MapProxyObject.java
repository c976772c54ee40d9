// Stand-in for the maps SDK class MapProxyObject, written for this app: base of the objects the
// map makes itself, such as a cluster of markers.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapProxyObject extends ViewObject {
    private final Type type;

    protected MapProxyObject(Type type) {
        super(ViewObject.Type.PROXY_OBJECT);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        CLUSTER_MARKER
    }
}
