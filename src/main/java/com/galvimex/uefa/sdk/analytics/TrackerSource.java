package com.galvimex.uefa.sdk.analytics;

/**
 * Source of analytics trackers that the SDK configuration can hold.
 */
public interface TrackerSource {
}
