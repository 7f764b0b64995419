/*
 * Wraps either an event or a view for the trackers, and the constructor chosen fixes the category.
 * The getter for the other kind returns null, so receivers check category before reading.
 */
package com.renrovo.analytics;

/**
 * One tracked item: an event, or a view of any other category.
 */
public class AnalyticsPayload {

    public static final String CATEGORY_EVENT = "event";
    public static final String CATEGORY_VIEW = "view";

    /**
     * Category holds one of the two constants above and cannot change after construction.
     */
    public final String category;
    private final AnalyticsEvent analyticsEvent;
    private final TrackView trackView;

    public AnalyticsPayload(AnalyticsEvent analyticsEvent) {
        this.category = CATEGORY_EVENT;
        this.analyticsEvent = analyticsEvent;
        this.trackView = null;
    }

    public AnalyticsPayload(TrackView trackView) {
        this.category = CATEGORY_VIEW;
        this.analyticsEvent = null;
        this.trackView = trackView;
    }

    public AnalyticsEvent getAnalyticsEvent() {
        return analyticsEvent;
    }

    public TrackView getTrackView() {
        return trackView;
    }
}
