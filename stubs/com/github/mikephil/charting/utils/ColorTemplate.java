// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** Marks "no color": a fully transparent value that no setter here is given. */
    public static final int COLOR_NONE = 0x00112233;
}
