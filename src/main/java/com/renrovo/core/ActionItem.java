package com.renrovo.core;

/**
 * Something the user can do from the player's menus, known by its name and shown with its label.
 */
public class ActionItem {
	private final String name;
	private final String label;

	public ActionItem(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * What choosing the item does; a plain item does nothing.
	 */
	public void execute() {
	}
}
