package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

/**
 * A tooltip over the player about an action item, shown for a while.
 */
public interface INotificationManager {

	interface OnTooltipsComplete {
		void onTooltipsComplete();
	}

	void setParameters(ActionItem item);

	void showWithTimeout(int milliseconds, OnTooltipsComplete onComplete);
}
