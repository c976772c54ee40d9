// Stand-in for the maps SDK class MapObject, written for this app: base of the objects the app
// puts on a map.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapObject extends ViewObject {
    private final Type type;

    MapObject(Type type) {
        super(ViewObject.Type.USER_OBJECT);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        MARKER,
        ROUTE
    }
}
