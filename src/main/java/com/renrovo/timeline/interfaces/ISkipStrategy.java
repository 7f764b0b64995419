package com.renrovo.timeline.interfaces;

import android.graphics.Rect;

import java.util.List;

/**
 * The items left to draw in the given bounds.
 */
public interface ISkipStrategy<T> {
	Iterable<T> skipItemsFrom(List<T> items, Rect bounds);
}
