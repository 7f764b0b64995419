package com.galvimex.utils;

import android.os.SystemClock;

/**
 * Time source of the carousels: milliseconds on a clock that never jumps.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
