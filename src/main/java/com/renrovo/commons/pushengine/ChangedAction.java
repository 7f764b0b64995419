package com.renrovo.commons.pushengine;

/**
 * How a collection changed.
 */
public enum ChangedAction {
	Add,
	Update,
	Remove,
	Reset,
	None
}
