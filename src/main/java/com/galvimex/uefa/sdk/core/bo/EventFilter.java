/*
 * Enum giving each filter a fixed array of event ids through varargs; EVENT_FILTER_ALL passes no
 * arguments and so holds an empty array, not null.
 */
package com.galvimex.uefa.sdk.core.bo;

public enum EventFilter {
    EVENT_FILTER_GOAL(3),
    EVENT_FILTER_CARDS(2, 1),
    EVENT_FILTER_ASSIST(12),
    EVENT_FILTER_SUBSTITUTION(4),
    EVENT_FILTER_FOUL(11),
    EVENT_FILTER_ATTEMPS(3, 30, 5, 32, 6, 7, 8),
    EVENT_FILTER_ALL();

    private final int[] eventIds;

    EventFilter(int... eventIds) {
        this.eventIds = eventIds;
    }

    public final int[] getEventIds() {
        return eventIds;
    }

}
