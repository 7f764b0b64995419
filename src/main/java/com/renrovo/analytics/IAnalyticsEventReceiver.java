package com.renrovo.analytics;

/**
 * An analytics service fed with what the player tracks.
 */
public interface IAnalyticsEventReceiver {

    void track(AnalyticsPayload analyticsPayload);

    /**
     * Told that the player's tracking is set up.
     */
    void isFinished();

    void startSession();

    void stopSession();
}
