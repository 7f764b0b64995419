package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.Action;

/**
 * Alerts shown over the player.
 */
public interface IAlertManager {

	interface IAlert {
		void show();

		void dismiss();
	}

	interface IAlertBuilder {
		IAlertBuilder setTitle(String title);

		IAlertBuilder setMessage(String message);

		/**
		 * A button running the action with the alert it belongs to.
		 */
		IAlertBuilder setActionButton(String caption, Action<IAlert> action);

		IAlert create();
	}

	IAlertBuilder build();
}
