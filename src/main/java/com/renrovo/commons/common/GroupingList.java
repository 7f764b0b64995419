/*
 * Holds keyed groups and finds one by a linear scan. It returns the first group whose Key equals
 * the given key, or null, and the index lookup returns -1.
 */
package com.renrovo.commons.common;

import java.util.ArrayList;

public class GroupingList<TKey, T> extends ArrayList<GroupedList<TKey, T>> {

	private static final long serialVersionUID = 4585190351916572431L;

  public GroupedList<TKey, T> get(TKey key) {
    for (GroupedList<TKey, T> gl: this)
      if (gl.Key.equals(key))
        return gl;

    return null;
  }

  public int indexOfKey(TKey key) {
    for (int i = 0; i < size(); i++)
      if (get(i).Key.equals(key))
        return i;

    return -1;
  }

}
