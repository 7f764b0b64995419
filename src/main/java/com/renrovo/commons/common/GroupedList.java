package com.renrovo.commons.common;

import java.util.ArrayList;

/**
 * The items of one group, with the group's key.
 */
public class GroupedList<TKey, T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	public TKey Key;

	public GroupedList(TKey key) {
		this.Key = key;
	}

}
