package com.renrovo.core;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;

/**
 * Shows the overlay an action item opens, then tells the item to the overlays' status listeners.
 * One overlay is open at a time: opening another hides it, opening it again only hides it.
 */
public class OverlayNavigationManager implements IOverlayNavigationManager, IOverlayStatusManager {
	@IInjector.Inject private IOverlayManager overlayManager;

	private final ISubject<ActionItem> opened = new Subject<ActionItem>();
	private OverlayNavigationOpenerActionItem current;

	@Override
	public void open(OverlayNavigationOpenerActionItem item) {
		if (current != null)
			overlayManager.begin().hide(current.getOverlayKey()).commit();
		current = current == item ? null : item;
		if (current == null)
			return;
		overlayManager.begin().show(item.getOverlayKey()).commit();
		opened.onNext(item);
	}

	@Override
	public IObservable<ActionItem> getSubject() {
		return opened;
	}
}
