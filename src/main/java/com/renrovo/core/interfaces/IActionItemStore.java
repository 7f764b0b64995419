package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

/**
 * The action items of the player, by name.
 */
public interface IActionItemStore {
	void put(ActionItem item);

	ActionItem get(String name);
}
