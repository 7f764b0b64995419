package com.renrovo.core;

import com.renrovo.core.interfaces.IActionItemStore;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A later item with the same name replaces the earlier one.
 */
public class ActionItemStore implements IActionItemStore {
	private final ConcurrentHashMap<String, ActionItem> items = new ConcurrentHashMap<String, ActionItem>();

	@Override
	public void put(ActionItem item) {
		items.put(item.getName(), item);
	}

	@Override
	public ActionItem get(String name) {
		return items.get(name);
	}
}
