package com.renrovo.core.interfaces;

import android.view.View;

import com.renrovo.commons.reactive.IDisposable;

/**
 * An overlay of the player: its view, made when it is first shown.
 */
public interface IOverlay extends IDisposable {
	View getView();
}
