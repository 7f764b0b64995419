package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

import java.util.List;

/**
 * The action items of the player, by name and in the order they were put.
 */
public interface IActionItemStore {
	void put(ActionItem item);

	ActionItem get(String name);

	List<ActionItem> getAll();
}
