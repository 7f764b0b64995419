// Stand-in for Google Play services analytics: com.google.android.gms.analytics.Tracker.
// Each hit is written to the log (tag "GAv4") and never sent anywhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> params = new TreeMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        if (screenName == null) {
            params.remove("&cd");
        } else {
            params.put("&cd", screenName);
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new TreeMap<>(params);
        for (Map.Entry<String, String> e : hit.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                merged.put(e.getKey(), e.getValue());
            }
        }
        Log.i("GAv4", "hit " + merged);
    }
}
