/*
 * LinearLayout row that adds three custom drawable states, checked, expanded and even, so
 * state-list drawables can style menu rows. Each setter refreshes the drawable state only when its
 * value changes.
 */
package com.slidingmenu.lib.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.slidingmenu.lib.R;

public class SlidingMenuItemView extends LinearLayout {
		
	/**
	 * Each array holds one attribute id, merged into the drawable state when its flag is set.
	 */
	public static final int[] STATE_CHECKED  	= { R.attr.ano };
	public static final int[] STATE_EXPANDED  	= { R.attr.anq };
	public static final int[] STATE_EVEN  		= { R.attr.anp };
	
	private boolean isChecked 	= false;
	private boolean isExpanded 	= false;
	private boolean isEven 		= false;
	
	public SlidingMenuItemView(Context context) {
		super(context);
	}

	public SlidingMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Refreshing only on change avoids rebuilding the drawable state when a row is rebound with
	 * the same value.
	 */
	public void setChecked(boolean checked) {
		if (isChecked != checked) {
			isChecked = checked;
            refreshDrawableState();
        }
	}
	
	public boolean isChecked() {
        return isChecked;
    }
	
	public void setExpanded(boolean expanded){
		if(isExpanded != expanded){
			isExpanded = expanded;
			refreshDrawableState();
		}
	}
	
	public void setEven(boolean even){
		if(isEven != even){
			isEven = even;
			refreshDrawableState();
		}
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Extra room is reserved beyond the caller's request so the custom states fit.
		// mergeDrawableStates copies each array into the next free slots; with checked and even
		// set, the result is the base states plus those two ids.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 32);
        if (isChecked) {
            mergeDrawableStates(drawableState, STATE_CHECKED);
        }
        
        if(isEven){
        	 mergeDrawableStates(drawableState, STATE_EVEN);
        }
        
        if(isExpanded){
        	 mergeDrawableStates(drawableState, STATE_EXPANDED);
        }
        
        return drawableState;       
	}

}
