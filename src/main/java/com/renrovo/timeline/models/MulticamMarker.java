package com.renrovo.timeline.models;

import org.joda.time.Instant;

/**
 * A moment with more camera angles: when it happens, where it sits on the timeline (0 to 1), and
 * whether its cameras are offered on this platform.
 */
public class MulticamMarker {
    private final String id;
    private final Instant time;
    private final boolean multicamPlatformsAccepted;
    private final double position;

    public MulticamMarker(String id, Instant time, boolean multicamPlatformsAccepted, double position) {
        this.id = id;
        this.time = time;
        this.multicamPlatformsAccepted = multicamPlatformsAccepted;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public Instant getTime() {
        return time;
    }

    public boolean isMulticamPlatformsAccepted() {
        return multicamPlatformsAccepted;
    }

    public double getPosition() {
        return position;
    }
}
