package com.renrovo.core.interfaces;

/**
 * A part of the player, started in three steps once the configuration is read.
 */
public interface IModule
{
	void preInit();

	void init();

	/**
	 * Creates the module's overlays and views; runs on the UI thread.
	 */
	void initUI();

	void dispose();
}
