// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value; the stand-in highlights nothing.
 */
public class Highlight {
}
