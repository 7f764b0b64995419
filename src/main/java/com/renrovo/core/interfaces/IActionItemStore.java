package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

/**
 * The action items of the player by name; a later item of a name replaces the earlier one.
 */
public interface IActionItemStore
{
	void put(ActionItem item);

	/**
	 * Null when no item has that name.
	 */
	ActionItem get(String name);
}
