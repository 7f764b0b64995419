package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.ActionItem;

/**
 * Tells which action item opened an overlay.
 */
public interface IOverlayStatusManager {
	IObservable<ActionItem> getSubject();
}
