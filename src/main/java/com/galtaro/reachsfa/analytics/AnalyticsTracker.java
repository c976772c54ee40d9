/*
 * Sends Google Analytics hits through the tracker returned by ReachApplication.getTracker, which
 * is looked up again on every call. The methods are static and hold no state of their own. Events
 * are built as parameter maps with HitBuilders, and timings are sent as events. Screen views use
 * the screen name that is set on the shared tracker just before the hit.
 */
package com.galtaro.reachsfa.analytics;

import com.galtaro.reachsfa.application.ReachApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class AnalyticsTracker {

    private static Tracker getTracker() {
        return ReachApplication.getTracker();
    }

    public static void sendEvent(String category, String action, String label) {

        Map<String, String> event = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build();
        if (event != null) {
            getTracker().send(event);
        }
    }

    public static void sendEventWithValue(String category, String action, String label, long value) {

        Map<String, String> event = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build();
        if (event != null) {
            getTracker().send(event);
        }
    }

    public static void sendTiming(String activity, long timeMilliSec) {
        // Timings are sent as whole seconds. For example, 1750 ms becomes 1.75f, and the cast to
        // long truncates it to 1. Any time under 1000 ms is sent as 0.
        float timeInSec = timeMilliSec / 1000f;

        AnalyticsTracker.sendEventWithValue("ResponseTime", activity, activity, (long) timeInSec);
    }

    public static void sendScreen(String orderHistory) {
        Tracker tracker = getTracker();
        // The screen name stays on the shared tracker, so later hits from it carry this name until
        // another screen is set.
        tracker.setScreenName(orderHistory);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void setProperty(String key, String value) {
        Tracker tracker = getTracker();
        tracker.set(key, value);
    }
}
