package com.renrovo.core.interfaces;

import android.view.View;

public interface IViewAnimationListener {
	void onStartAnimate(View view);

	/**
	 * The time goes from 0 to 1.
	 */
	void onAnimate(View view, float time);

	void onEndAnimate(View view);
}
