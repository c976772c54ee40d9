// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.components;

/**
 * Chart description; the stand-in draws none.
 */
public class Description {

    /** Does nothing: the stand-in draws no description. */
    public void setEnabled(boolean enabled) {
    }
}
