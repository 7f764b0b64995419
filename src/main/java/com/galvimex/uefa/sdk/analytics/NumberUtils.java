package com.galvimex.uefa.sdk.analytics;

/**
 * Number helpers for version checks.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Compares a with b: negative when a is smaller, zero when equal, positive when a is larger.
     * The sign is right for any two ints, where a plain a - b overflows.
     */
    public static int safeDifference(int a, int b) {
        return Integer.compare(a, b);
    }
}
