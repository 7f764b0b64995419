package com.renrovo.analytics;

/**
 * Where the player's modules send what they track.
 */
public interface IAnalyticsEventTracker {

    void track(AnalyticsPayload analyticsPayload);

    /**
     * An argument added to every payload tracked from now on.
     */
    void setGenerigArgument(String key, String value);
}
