// Stand-in for the maps SDK class ClusterTheme, written for this app: keeps the style chosen for
// each range of cluster sizes.
package com.here.android.mpa.cluster;

import java.util.ArrayList;
import java.util.List;

public class ClusterTheme {
    private final List<Range> ranges = new ArrayList<>();

    public synchronized void setStyleForDensityRange(int min, int max, ClusterStyle style) {
        ranges.add(new Range(min, max, style));
    }

    private static class Range {
        final int min;
        final int max;
        final ClusterStyle style;

        Range(int min, int max, ClusterStyle style) {
            this.min = min;
            this.max = max;
            this.style = style;
        }
    }
}
