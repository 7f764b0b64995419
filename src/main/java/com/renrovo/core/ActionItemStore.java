package com.renrovo.core;

import com.renrovo.core.interfaces.IActionItemStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionItemStore implements IActionItemStore
{
	private final Map<String, ActionItem> items = new ConcurrentHashMap<String, ActionItem>();

	@Override
	public void put(ActionItem item)
	{
		items.put(item.getName(), item);
	}

	@Override
	public ActionItem get(String name)
	{
		return items.get(name);
	}
}
