package com.renrovo.timeline.interfaces;

import android.graphics.Rect;

import java.util.List;

/**
 * Chooses which of the items fit in the bounds.
 */
public interface ISkipStrategy<T> {
    Iterable<T> skipItemsFrom(List<T> items, Rect bounds);
}
