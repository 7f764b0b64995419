package com.renrovo.core;

import com.renrovo.core.interfaces.IActionItemStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A later item with the same name replaces the earlier one in its place.
 */
public class ActionItemStore implements IActionItemStore {
	private final LinkedHashMap<String, ActionItem> items = new LinkedHashMap<String, ActionItem>();

	@Override
	public synchronized void put(ActionItem item) {
		items.put(item.getName(), item);
	}

	@Override
	public synchronized ActionItem get(String name) {
		return items.get(name);
	}

	@Override
	public synchronized List<ActionItem> getAll() {
		return new ArrayList<ActionItem>(items.values());
	}
}
