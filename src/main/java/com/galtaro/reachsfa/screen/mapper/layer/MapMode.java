/*
 * Two map display modes with int values; fromValue maps an int back, falling back to MAP for any
 * unknown value.
 */
package com.galtaro.reachsfa.screen.mapper.layer;

public enum MapMode {

    MAP(0), SATELLITE(1);

    private int mValue;

    MapMode(int value) {
        mValue = value;
    }

    public static MapMode fromValue(int value) {
        for (MapMode m : values()) {
            if (m.getValue() == value) {
                return m;
            }
        }
        return MAP;
    }

    public int getValue() {
        return mValue;
    }

}
