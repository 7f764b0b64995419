package com.renrovo.core;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;

public class OverlayNavigationManager implements IOverlayNavigationManager
{
	@IInjector.Inject private IOverlayManager overlayManager;
	@IInjector.Inject private OverlayStatusManager statusManager;

	private String current;

	@Override
	public void open(String overlayKey, ActionItem opener)
	{
		IOverlayManager.ITransaction transaction = overlayManager.begin();
		if (current != null && !current.equals(overlayKey))
			transaction.hide(current);
		transaction.show(overlayKey).commit();
		current = overlayKey;
		statusManager.getSubject().onNext(opener);
	}

	@Override
	public void close()
	{
		if (current != null)
		{
			overlayManager.begin().hide(current).commit();
			current = null;
		}
	}
}
