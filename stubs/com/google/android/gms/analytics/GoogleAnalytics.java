// Plain stand-in for Google Analytics, written for this app: the library is not served by any registry reachable here.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers; hits are kept and logged, never sent.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
