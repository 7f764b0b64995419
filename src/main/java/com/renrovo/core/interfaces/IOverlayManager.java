package com.renrovo.core.interfaces;

import com.renrovo.core.OverlayConfigBase;

import java.util.List;

/**
 * Overlays by key, created by the factory that supports their config, shown and hidden in
 * transactions.
 */
public interface IOverlayManager {

	interface IOverlayFactory {
		List<Class<?>> supportedConfigs();

		IOverlay createOverlay(String key, OverlayConfigBase config);
	}

	/**
	 * Steps applied in order on commit.
	 */
	interface ITransaction {
		ITransaction create(String key, OverlayConfigBase config);

		ITransaction show(String key);

		ITransaction hide(String key);

		void commit();
	}

	ITransaction begin();
}
