/*
 * Keeps one process-wide cache of analytics Tracker objects, keyed by tracking code. getInstance
 * creates the registry once around the application context; getExistingInstance returns null until
 * that has happened. getTracker creates a tracker through GoogleAnalytics the first time a code is
 * asked for and returns the same object afterwards.
 */
package com.galvimex.uefa.sdk;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public final class TrackerRegistry {
    private final Map<String, Tracker> trackers = new HashMap<>();
    private final Context mContext;

    private static TrackerRegistry instance;

    public static synchronized TrackerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerRegistry(context);
        }
        return instance;
    }

    public static synchronized TrackerRegistry getExistingInstance() {
        return instance;
    }

    private TrackerRegistry(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived singleton does
        // not hold an activity.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Synchronised so concurrent first requests for one code create a single tracker; a null code
     * is cached like any other key.
     */
    public synchronized Tracker getTracker(String code) {
        if (!trackers.containsKey(code)) {
            Tracker t = GoogleAnalytics.getInstance(mContext).newTracker(code);
            trackers.put(code, t);
        }
        return trackers.get(code);
    }
}
