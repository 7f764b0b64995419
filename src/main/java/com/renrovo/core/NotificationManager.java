package com.renrovo.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.core.interfaces.IViewManager;

/**
 * Shows the notification layout bound to the action item; a new notification ends the one still
 * shown, which calls back as at its timeout.
 */
public class NotificationManager implements INotificationManager
{
	private static final String VIEW_ID = "notification";

	@IInjector.Inject private Context context;
	@IInjector.Inject private IViewBinder viewBinder;
	@IInjector.Inject private IViewManager viewManager;
	@IInjector.Inject private ModuleNotificationConfig config;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ActionItem item;
	private View current;
	private Runnable timeout;
	private OnTooltipsComplete pending;

	@Override
	public void setParameters(ActionItem item)
	{
		this.item = item;
	}

	@Override
	public void showWithTimeout(final int milliseconds, final OnTooltipsComplete callback)
	{
		final ActionItem shown = item;
		UiThreadScheduler.instance.schedule(new Runnable()
		{
			@Override
			public void run()
			{
				hide();
				current = viewBinder.inflate(context, shown, config.layoutId, null);
				viewManager.addViewById(VIEW_ID, current, config.overlayLocation, config.overlayAnimation).enterViewById(VIEW_ID);
				pending = callback;
				timeout = new Runnable()
				{
					@Override
					public void run()
					{
						hide();
					}
				};
				handler.postDelayed(timeout, milliseconds);
			}
		});
	}

	private void hide()
	{
		if (timeout != null)
		{
			handler.removeCallbacks(timeout);
			timeout = null;
		}
		if (current != null)
		{
			viewManager.removeViewByid(VIEW_ID, null);
			viewBinder.clearBindingForViewAndChildren(current);
			current = null;
		}
		OnTooltipsComplete done = pending;
		pending = null;
		if (done != null)
			done.onTooltipsComplete();
	}
}
