/*
 * Joins the feeder, tracker and disposable contracts and adds trackingReady.
 */
package com.renrovo.analytics;

import com.renrovo.commons.reactive.IDisposable;

public interface IAnalyticsEventCollector extends IAnalyticsEventFeeder, IAnalyticsEventTracker, IDisposable {
    void trackingReady();
}
