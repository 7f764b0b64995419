package com.renrovo.analytics;

/**
 * A screen of the player that was shown.
 */
public class TrackView extends BaseAnalyticsObject {

    private final String name;

    public TrackView(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + getEventArgumentsMap();
    }
}
