package com.renrovo.core.interfaces;

/**
 * A part of the player, set up in steps: before the rest, with the rest, once the views exist.
 */
public interface IModule {
	void preInit();

	void init();

	void initUI();

	void dispose();
}
