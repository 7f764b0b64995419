package com.renrovo.analytics;

/**
 * Hands what is tracked on to the registered receivers.
 */
public interface IAnalyticsEventFeeder {

    void registerReceiver(IAnalyticsEventReceiver receiver);

    void startSession();

    void stopSession();
}
