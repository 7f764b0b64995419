package com.renrovo.core;

import android.app.Activity;
import android.content.Intent;

import com.renrovo.commons.binding.interfaces.ICommand;

/**
 * Plays the video of the given id in a new player started with the same extras; "switch" also
 * closes the current player, "modal" leaves it beneath.
 */
public class VideoOpenCommand implements ICommand {
	private final Activity activity;
	private final boolean replace;

	public VideoOpenCommand(Activity activity, boolean replace) {
		this.activity = activity;
		this.replace = replace;
	}

	@Override
	public boolean canExecute(Object parameter) {
		return parameter instanceof String && !((String) parameter).equals("");
	}

	@Override
	public void execute(Object parameter) {
		Intent intent = new Intent(activity.getIntent());
		intent.putExtra(ExtraKeys.EXTRA_VIDEO_ID, (String) parameter);
		activity.startActivity(intent);
		if (replace)
			activity.finish();
	}
}
