/*
 * Plays an animation on a view, reporting progress to a listener.
 */
package com.renrovo.core.interfaces;

import android.view.View;

public interface IViewAnimator {
	void animate(View view, IViewAnimation animation, IViewAnimationListener listener);
}
