package com.galtaro.reachsfa.analytics;

import com.galtaro.reachsfa.application.ReachApplication;
import com.google.android.gms.analytics.b;
import com.google.android.gms.analytics.d;

import java.util.Map;

public class AnalyticsTracker {

    private static d getTracker() {
        return ReachApplication.getTracker();
    }

    /**
     * Each call is sent through the single tracker held by ReachApplication.
     */
    public static void sendEvent(String category, String action, String label) {

        Map<String, String> event = new b.a_2()
                .a(category)
                .b(action)
                .c(label)
                .a();
        if (event != null) {
            getTracker().a(event);
        }
    }

    public static void sendEventWithValue(String category, String action, String label, long value) {

        Map<String, String> event = new b.a_2()
                .a(category)
                .b(action)
                .c(label)
                .a(value)
                .a();
        if (event != null) {
            getTracker().a(event);
        }
    }

    public static void sendTiming(String activity, long timeMilliSec) {
        // Milliseconds are converted to seconds, and the later long cast drops the fraction, so
        // for example 2750 ms is reported as 2.
        float timeInSec = timeMilliSec / 1000f;

        // The activity name is used as both the action and the label of a "ResponseTime" event.
        AnalyticsTracker.sendEventWithValue("ResponseTime", activity, activity, (long) timeInSec);
    }

    public static void sendScreen(String orderHistory) {
        d tracker = getTracker();
        tracker.a(orderHistory);
        tracker.a(new b.c().a());
    }

    public static void setProperty(String key, String value) {
        d tracker = getTracker();
        tracker.a(key, value);
    }
}
