/*
 * Keeps overlays by key and changes them in batches. begin() returns a transaction that only
 * records create, show and hide steps, and commit() runs those steps in recorded order against the
 * overlay map and the view manager. A create step uses the first bound factory whose supported
 * list holds the config's exact class. It disposes any overlay it replaces under that key, then
 * adds the new view at the config's location with its animation. Show and hide act only on keys in
 * the map, and dispose removes the view of every stored overlay and disposes the overlay.
 */
package com.renrovo.core;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates each overlay with the bound factory that supports its config, places its view at the
 * config's location through the view manager, and shows or hides it there.
 */
public class OverlayManager implements IOverlayManager, IDisposable {
	@IInjector.Inject private IInjector injector;
	@IInjector.Inject private IViewManager viewManager;
	@IInjector.Inject private IProductLogger logger;

	/**
	 * Insertion-ordered, so dispose tears overlays down in the order their keys were first
	 * created; putting an existing key again keeps its original position.
	 */
	private final Map<String, IOverlay> overlays = new LinkedHashMap<String, IOverlay>();

	@Override
	public ITransaction begin() {
		return new Transaction();
	}

	private void create(String key, OverlayConfigBase config) {
		for (IOverlayFactory factory : injector.getAll(IOverlayFactory.class)) {
			// List.contains compares Class objects, so only the config's exact runtime class
			// matches; a subclass of a supported config class does not.
			if (factory.supportedConfigs().contains(config.getClass())) {
				IOverlay overlay = factory.createOverlay(key, config);
				IOverlay previous = overlays.put(key, overlay);
				if (previous != null)
					previous.dispose();
				viewManager.addViewById(key, overlay.getView(), config.overlayLocation, config.overlayAnimation);
				return;
			}
		}
		// Reached when no factory matched: nothing is stored for the key, so a key never created
		// stays unknown and later show steps for it log a warning.
		logger.deliverLog(LoggingLevel.STANDARD, "No overlay factory for '" + key + "' (" + config.getClass().getSimpleName() + ")", "error", "overlays");
	}

	private void show(String key) {
		if (overlays.containsKey(key))
			viewManager.enterViewById(key);
		else
			logger.deliverLog(LoggingLevel.DETAILED, "Overlay '" + key + "' was never created", "warning", "overlays");
	}

	private void hide(String key) {
		// Unlike show, hiding an unknown key is silently ignored.
		if (overlays.containsKey(key))
			viewManager.exitViewById(key);
	}

	@Override
	public void dispose() {
		for (Map.Entry<String, IOverlay> entry : overlays.entrySet()) {
			viewManager.removeViewByid(entry.getKey(), null);
			entry.getValue().dispose();
		}
		overlays.clear();
	}

	private class Transaction implements ITransaction {
		private final List<Runnable> steps = new ArrayList<Runnable>();

		@Override
		public ITransaction create(final String key, final OverlayConfigBase config) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					OverlayManager.this.create(key, config);
				}
			});
			return this;
		}

		@Override
		public ITransaction show(final String key) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					OverlayManager.this.show(key);
				}
			});
			return this;
		}

		@Override
		public ITransaction hide(final String key) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					OverlayManager.this.hide(key);
				}
			});
			return this;
		}

		@Override
		public void commit() {
			for (Runnable step : steps)
				step.run();
			// Cleared after running, so committing the same transaction again does nothing unless
			// new steps are added.
			steps.clear();
		}
	}
}
