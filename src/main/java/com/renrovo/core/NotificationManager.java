package com.renrovo.core;

import android.os.Handler;
import android.os.Looper;

import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.core.interfaces.INotificationManager;

/**
 * The tooltip's view model: the label of the item it is about ("Caption") and whether it shows
 * ("Visible"). A shown tooltip hides itself after its timeout, and then its callback runs.
 */
public class NotificationManager extends ViewModel implements INotificationManager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ActionItem item;
	private String caption = "";
	private boolean visible;

	@Override
	public void setParameters(ActionItem item) {
		this.item = item;
		caption = item == null ? "" : item.getLabel();
		raisePropertyChanged("Caption");
	}

	@Override
	public void showWithTimeout(int milliseconds, final OnTooltipsComplete onComplete) {
		setVisible(true);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
				onComplete.onTooltipsComplete();
			}
		}, milliseconds);
	}

	public String getCaption() {
		return caption;
	}

	public boolean getVisible() {
		return visible;
	}

	private void setVisible(boolean value) {
		if (visible != value) {
			visible = value;
			raisePropertyChanged("Visible");
		}
	}

	public boolean canTooltip() {
		return item != null;
	}

	public void doTooltip() {
		item.execute();
	}
}
