/*
 * ViewSwitcher that is always as tall as the size its parent offers: the height spec is turned
 * into EXACTLY with the same size, so an AT_MOST limit is filled completely instead of wrapping
 * the children.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

public class UEFAEventViewSwitcher extends ViewSwitcher {

	public UEFAEventViewSwitcher(Context context) {
		super(context);
	}

	public UEFAEventViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int h = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
		);
	}
}
