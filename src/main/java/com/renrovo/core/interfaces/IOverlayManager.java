package com.renrovo.core.interfaces;

import com.renrovo.core.OverlayConfigBase;

import java.util.List;

/**
 * Creates, shows and hides the overlays by key. Changes are collected in a transaction and made
 * on commit, in order.
 */
public interface IOverlayManager
{
	/**
	 * Builds the overlays of the configuration classes it supports.
	 */
	interface IOverlayFactory
	{
		List<Class<?>> supportedConfigs();

		IOverlay createOverlay(String key, OverlayConfigBase config);
	}

	interface ITransaction
	{
		ITransaction create(String key, OverlayConfigBase config);

		ITransaction show(String key);

		ITransaction hide(String key);

		void commit();
	}

	ITransaction begin();
}
