package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.ActionItem;

/**
 * Announces the action item of each overlay the user opens.
 */
public interface IOverlayStatusManager
{
	IObservable<ActionItem> getSubject();
}
