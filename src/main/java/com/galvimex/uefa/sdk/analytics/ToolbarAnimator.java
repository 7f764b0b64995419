package com.galvimex.uefa.sdk.analytics;

import android.animation.ObjectAnimator;
import android.view.View;

import com.galvimex.uefa.sdk.core.abstracts.ScrollAware;

/**
 * Slides a toolbar out while content scrolls down and back in when it scrolls toward the top.
 */
public final class ToolbarAnimator {

    private static final long DURATION = 200;

    private ToolbarAnimator() {
    }

    /**
     * Starts the slide when the scroll of {@code view} since its last change of direction has gone
     * past the toolbar height and the toolbar is not already in the wanted state. The previous
     * animator, if any, is cancelled first. Returns the new animator, or null when nothing changed.
     */
    public static ObjectAnimator animateActionBarState(View toolbar, ScrollAware view, float translation,
                                                       ObjectAnimator previous, ActionBarStateHolder holder) {
        if (view.getScrollDirectionDelta() <= toolbar.getHeight()) {
            return null;
        }
        final boolean show = view.isScrollingToTop();
        if (show == holder.getLastActionBarState()) {
            return null;
        }
        if (previous != null) {
            previous.cancel();
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y,
                show ? 0f : -toolbar.getHeight() * translation);
        animator.setDuration(DURATION);
        animator.start();
        holder.onActionBarStateChanged(show);
        return animator;
    }

    /**
     * Remembers whether the toolbar is shown.
     */
    public interface ActionBarStateHolder {

        void onActionBarStateChanged(boolean state);

        boolean getLastActionBarState();
    }
}
