/*
 * Maps a value to its fraction, from 0 to 1, of a range.
 */
package com.galvimex.uefa.sdk.core.util;

public final class ProgressUtils {

    private ProgressUtils() {}

    private static final String TAG = ProgressUtils.class.getSimpleName();

    /**
     * Example: progress 15, start 10 and range 20 give 0.25. Values below start give 0, and values
     * at or past start+range give 1.
     */
    public static float progressInRange(float progress, float start, float range) {
        if (progress < start) {
            return 0;
        } else if (progress >= start + range) {
            return 1;
        } else {
            return range > 0 ? (progress - start) / range : progress;
        }
    }

}
