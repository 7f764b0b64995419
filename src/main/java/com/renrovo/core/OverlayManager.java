package com.renrovo.core;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each overlay is made by the first factory that supports its configuration class and placed by
 * the view manager under its key, at the configuration's location; it stays hidden until shown.
 * A transaction runs on the UI thread.
 */
public class OverlayManager implements IOverlayManager, IDisposable
{
	@IInjector.Inject(listInjection = true) private List<IOverlayFactory> factories;
	@IInjector.Inject private IViewManager viewManager;
	@IInjector.Inject private ILogger logger = NullLogger.instance;

	private final Map<String, IOverlay> overlays = new HashMap<String, IOverlay>();

	@Override
	public ITransaction begin()
	{
		return new Transaction();
	}

	@Override
	public void dispose()
	{
		for (String key : new ArrayList<String>(overlays.keySet()))
		{
			viewManager.removeViewByid(key, null);
			overlays.remove(key).dispose();
		}
	}

	private void create(String key, OverlayConfigBase config)
	{
		for (IOverlayFactory factory : factories)
		{
			if (factory.supportedConfigs().contains(config.getClass()))
			{
				IOverlay overlay = factory.createOverlay(key, config);
				IOverlay previous = overlays.put(key, overlay);
				if (previous != null)
					previous.dispose();
				viewManager.addViewById(key, overlay.getView(), config.overlayLocation, config.overlayAnimation);
				return;
			}
		}
		logger.error("no overlay factory for '" + key + "' of " + config.getClass().getName());
	}

	private void show(String key)
	{
		if (overlays.containsKey(key))
			viewManager.enterViewById(key);
		else
			logger.warning("overlay '" + key + "' does not exist");
	}

	private void hide(String key)
	{
		if (overlays.containsKey(key))
			viewManager.exitViewById(key);
	}

	private class Transaction implements ITransaction
	{
		private final List<Runnable> steps = new ArrayList<Runnable>();

		@Override
		public ITransaction create(final String key, final OverlayConfigBase config)
		{
			steps.add(new Runnable()
			{
				@Override
				public void run()
				{
					OverlayManager.this.create(key, config);
				}
			});
			return this;
		}

		@Override
		public ITransaction show(final String key)
		{
			steps.add(new Runnable()
			{
				@Override
				public void run()
				{
					OverlayManager.this.show(key);
				}
			});
			return this;
		}

		@Override
		public ITransaction hide(final String key)
		{
			steps.add(new Runnable()
			{
				@Override
				public void run()
				{
					OverlayManager.this.hide(key);
				}
			});
			return this;
		}

		@Override
		public void commit()
		{
			final List<Runnable> run = new ArrayList<Runnable>(steps);
			steps.clear();
			UiThreadScheduler.instance.schedule(new Runnable()
			{
				@Override
				public void run()
				{
					for (Runnable step : run)
						step.run();
				}
			});
		}
	}
}
