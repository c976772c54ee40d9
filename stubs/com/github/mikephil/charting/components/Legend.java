// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.components;

/**
 * Chart legend; the stand-in draws none.
 */
public class Legend {

    /** Does nothing: the stand-in draws no legend. */
    public void setEnabled(boolean enabled) {
    }
}
