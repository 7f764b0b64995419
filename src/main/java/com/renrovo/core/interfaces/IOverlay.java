package com.renrovo.core.interfaces;

import android.view.View;

import com.renrovo.commons.reactive.IDisposable;

/**
 * An overlay of the player: its view, placed by the overlay manager.
 */
public interface IOverlay extends IDisposable
{
	View getView();
}
