package com.renrovo.core.interfaces;

import android.os.Bundle;

/**
 * The life of the player's screen, told to listeners, and its closing.
 */
public interface ILifeCycleManager {

	enum State {
		Created,
		Foreground,
		Background,
		/**
		 * Covered by another screen of the app, or finishing.
		 */
		Buried
	}

	interface ILifeCycleListener {
		void onStatuChanged(State previous, State current);
	}

	void addListener(ILifeCycleListener listener);

	/**
	 * Closes the player and broadcasts the extras to the app that opened it.
	 */
	void closeWithBroadcast(Bundle extras);
}
