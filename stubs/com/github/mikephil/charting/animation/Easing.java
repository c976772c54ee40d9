// Plain stand-in for MPAndroidChart, written for this app: the library is not served by any registry reachable here.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
