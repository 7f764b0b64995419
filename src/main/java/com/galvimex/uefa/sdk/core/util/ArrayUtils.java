/*
 * Reports whether any element of an array equals a value, by calling equals on each element in
 * turn.
 */
package com.galvimex.uefa.sdk.core.util;

public final class ArrayUtils {

    public static <T> boolean contains(final T array[], final T value) {
        for (T val : array) {
            if (val.equals(value)) {
                return true;
            }
        }
        return false;
    }

}
