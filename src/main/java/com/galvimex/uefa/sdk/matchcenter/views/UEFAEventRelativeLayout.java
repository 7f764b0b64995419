/*
 * RelativeLayout that makes the child with id fullHeightView span its whole height. Before the
 * normal layout, the child is measured with this layout's measured height as an exact height;
 * after it, the child's bottom edge is moved to this layout's height and its other edges are kept.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

public class UEFAEventRelativeLayout extends RelativeLayout {

	public UEFAEventRelativeLayout(Context context) {
		super(context);
	}

	public UEFAEventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UEFAEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private View mView;

	/**
	 * The child is looked up by id on the first call and cached.
	 */
	private View getView() {
		if (mView == null) {
			mView = findViewById(MatchCenterResources.IdRes.fullHeightView);
		}
		return mView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getView() != null) {
			mView.measure(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
			);
		}
		super.onLayout(changed, l, t, r, b);
		if (getView() != null) {
			mView.layout(mView.getLeft(), mView.getTop(), mView.getRight(), getHeight());
		}
	}

}
