package com.renrovo.analytics;

/**
 * Something the user or the player did, named by its type; the translator maps it by that type.
 */
public class AnalyticsEvent extends BaseAnalyticsObject {

    private final String type;

    public AnalyticsEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + getEventArgumentsMap();
    }
}
