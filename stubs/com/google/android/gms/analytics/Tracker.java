// Plain stand-in for Google Analytics, written for this app: the library is not served by any registry reachable here.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last hits in memory and logs each one; nothing is sent.
 */
public class Tracker {
    private static final int KEPT_HITS = 100;

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    /** Sets a parameter that every later hit carries. */
    public synchronized void set(String key, String value) {
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Keeps and logs a hit, together with the parameters set on this tracker. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(params);
        kept.putAll(hit);
        hits.add(kept);
        if (hits.size() > KEPT_HITS) {
            hits.remove(0);
        }
        Log.d("GoogleAnalytics", "hit " + kept);
    }

    /** The last hits, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
