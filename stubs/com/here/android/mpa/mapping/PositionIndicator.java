// Stand-in for the maps SDK class PositionIndicator, written for this app: keeps whether the
// device position is to be shown.
package com.here.android.mpa.mapping;

public class PositionIndicator {
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
