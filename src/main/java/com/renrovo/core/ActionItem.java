package com.renrovo.core;

/**
 * Something the user can start from the player's menus and tooltips, known by its name and
 * shown with its label.
 */
public class ActionItem
{
	private final String name;
	private final String label;

	public ActionItem(String name, String label)
	{
		this.name = name;
		this.label = label;
	}

	public String getName()
	{
		return name;
	}

	public String getLabel()
	{
		return label;
	}

	public boolean canExecute()
	{
		return false;
	}

	public void doExecute()
	{
	}
}
