/*
 * RecyclerView that tracks scroll direction, the distance scrolled since the direction last
 * changed, and a running vertical scroll total, exposing them through ScrollAware and getters.
 * Each constructor installs an internal listener that updates this state and then forwards
 * callbacks to one external listener. setOnScrollListener is overridden so that a caller's
 * listener is stored for forwarding and does not replace the internal one. Touch handling can be
 * switched off entirely with setAllowVerticalScroll.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvimex.uefa.sdk.core.abstracts.ScrollAware;

public class UEFARecyclerView extends RecyclerView implements ScrollAware {

	@SuppressWarnings("unused")
	private static final String TAG = UEFARecyclerView.class.getSimpleName();
	
	/**
	 * Pixels scrolled since the last change between scrolling up and scrolling down; reset on each
	 * reversal.
	 */
	private int scrollDirectionDelta = 0;
	private boolean scrollingToTop = false;
	private boolean atTop;
	private int overallScrollY = 0;
	private boolean verticalScrollAllowed = true;
	
	private OnScrollListener externalScrollListener;
	private OnScrollListener internalScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(recyclerView, newState);
            }
		}

		@Override
		public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
			super.onScrolled(recyclerView, dx, dy);

			// Using computeVerticalScrollOffset + dy to elude issues
			atTop = getVerticalOffset() + dy <= 0;
			// The total is zeroed whenever the top is reached and otherwise sums dy; e.g. dy 30
			// then dy -10 gives 20.
			if (hasReachedTop()) {
				overallScrollY = 0;
			} else {
				overallScrollY += dy;
			}

			// Accumulates the scrolled distance since the last change of scroll direction
			boolean currentScrollingToTop = dy < 0;
			// Example: dy 20 then 15 gives a delta of 35; a following dy of -5 resets it and
			// leaves 5. A dy of 0 counts as not scrolling toward the top.
			if (currentScrollingToTop != scrollingToTop) {
				scrollDirectionDelta = 0;
			}
			scrollDirectionDelta += Math.abs(dy);
			scrollingToTop = currentScrollingToTop;

            // The external listener runs after the state above is updated, so it sees the new
            // values.
            if (externalScrollListener != null) {
                externalScrollListener.onScrolled(recyclerView, dx, dy);
            }
		}
	};

	// //////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////
	public UEFARecyclerView(final Context context) {
		super(context);
		attachScrollListener();
	}

	public UEFARecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		attachScrollListener();
	}

	public UEFARecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		attachScrollListener();
	}

	/**
	 * Goes through the overridden setOnScrollListener, which recognises the internal listener and
	 * registers it with addOnScrollListener.
	 */
	private void attachScrollListener() {
		setOnScrollListener(internalScrollListener);
	}
	
	// //////////////////////////////////////////////////////////
	// Public Methods
	// //////////////////////////////////////////////////////////
	@Override
	public int getScrollDirectionDelta() {
		return scrollDirectionDelta;
	}
	
	public int getVerticalOffset() {
		return super.computeVerticalScrollOffset();
	}

	/**
	 * If no scroll events have been counted yet but the view already sits at an offset, the total
	 * is seeded from the current offset.
	 */
	public int getYOverallScroll() {
		if (hasReachedTop()) {
			overallScrollY = 0;
		} else if (overallScrollY == 0 && getVerticalOffset() != 0) {
			overallScrollY = getVerticalOffset();
		}

		return overallScrollY;
	}

	public boolean hasReachedTop() {
		return atTop || getVerticalOffset() == 0;
	}

	/**
	 * Returns false only when every item is visible (first visible is 0 and last visible is the
	 * final item) and the last item's bottom reaches the view height by less than half the top
	 * padding. Example: height 1000 and padding 100 give false for a bottom of 1040 and true for
	 * 1060 or 990. No layout manager gives true.
	 */
	public boolean isAnimationActive() {
		LayoutManager layoutManager = getLayoutManager();
		if (layoutManager == null) {
			return true;
		}

		int firstVisibleElementPosition = RecyclerView.NO_POSITION;
		int lastVisibleElementPosition = RecyclerView.NO_POSITION;
		int itemCount = 0;
		if (getAdapter() != null) {
			itemCount = getAdapter().getItemCount();
		}

		// With any other layout manager both positions stay NO_POSITION, so atBottom is false and
		// the result is true.
		if (layoutManager instanceof GridLayoutManager) {
			lastVisibleElementPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
			firstVisibleElementPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			lastVisibleElementPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			firstVisibleElementPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
		}
		boolean atBottom = firstVisibleElementPosition == 0 && itemCount == lastVisibleElementPosition + 1;

		final View lastElement = layoutManager.findViewByPosition(lastVisibleElementPosition);
		final View firstElement = layoutManager.findViewByPosition(firstVisibleElementPosition);
		boolean animationActive = true;
		if (lastElement != null && firstElement != null && atBottom) {
			int height = getHeight();
			if (height <= lastElement.getBottom() && lastElement.getBottom() - height < getPaddingTop() / 2) {
				animationActive = false;
			}
		}
		return animationActive;
	}

	@Override
	public boolean isScrollingToTop() {
		return scrollingToTop;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// When disallowed, the view neither intercepts nor consumes touches, so touch scrolling in
		// both directions stops and events go to the parent.
		if (!verticalScrollAllowed) {
			return false;
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!verticalScrollAllowed) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setAllowVerticalScroll(boolean allowed) {
		verticalScrollAllowed = allowed;
	}

	@Override
	public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
		// Prevent overriding the main propagation internalScrollListener
		if (onScrollListener != internalScrollListener) {
			externalScrollListener = onScrollListener;
		} else {
			super.addOnScrollListener(onScrollListener);
		}
	}
}
