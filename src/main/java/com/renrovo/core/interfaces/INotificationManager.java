package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

/**
 * A short notification over the player offering one action item.
 */
public interface INotificationManager
{
	interface OnTooltipsComplete
	{
		void onTooltipsComplete();
	}

	/**
	 * The action item the next notification offers.
	 */
	void setParameters(ActionItem item);

	/**
	 * Shows the notification and hides it after the given milliseconds, then calls back.
	 */
	void showWithTimeout(int milliseconds, OnTooltipsComplete callback);
}
