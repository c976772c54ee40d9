// Stand-in for the maps SDK class ViewObject, written for this app: base of everything a tap on
// the map can select.
package com.here.android.mpa.common;

public abstract class ViewObject {
    private final Type baseType;

    protected ViewObject(Type baseType) {
        this.baseType = baseType;
    }

    public Type getBaseType() {
        return baseType;
    }

    public enum Type {
        USER_OBJECT,
        PROXY_OBJECT
    }
}
