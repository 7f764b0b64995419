package com.renrovo.core;

import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.IOverlayStatusManager;

/**
 * The navigation manager announces through this subject the item that opened each overlay.
 */
public class OverlayStatusManager implements IOverlayStatusManager
{
	private final ISubject<ActionItem> subject = new Subject<ActionItem>();

	@Override
	public ISubject<ActionItem> getSubject()
	{
		return subject;
	}
}
