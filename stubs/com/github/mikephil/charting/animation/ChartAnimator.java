// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.animation;

/**
 * Animation phases. The stand-in does not animate: charts are drawn in their final state.
 */
public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
