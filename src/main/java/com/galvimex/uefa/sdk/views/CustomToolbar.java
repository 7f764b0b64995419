/*
 * Extends Toolbar to cap the height of its logo and to report touches as unhandled. Each setLogo
 * call runs the base method, then searches the direct children for the ImageView that holds the
 * logo drawable and gives it a maximum height from a dimension resource.
 */
package com.galvimex.uefa.sdk.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.AppResourceIds;

public class CustomToolbar extends Toolbar {
    public CustomToolbar(Context context) {
        super(context);
        initialize(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base handler still runs, but returning false reports the event as not consumed, so
        // the parent can pass it on to views behind the toolbar.
        super.onTouchEvent(ev);
        return false;
    }

    @Override
    public void setLogo(Drawable drawable) {
        super.setLogo(drawable);
        updateLogoSize();
    }

    @Override
    public void setLogo(int resId) {
        super.setLogo(resId);
        updateLogoSize();
    }

    private void updateLogoSize() {
        // workaround to limit logo size
        if (null != getLogo()) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                // The class must match exactly, so ImageView subclasses among the children are
                // skipped.
                if (null != v && v.getClass() == ImageView.class) {
                    ImageView iv = (ImageView) v;
                    // The logo view is found by comparing drawables by identity against getLogo.
                    if (iv.getDrawable() == getLogo()) {
                        // adjustViewBounds lets the view keep the drawable's aspect ratio when the
                        // maximum height shrinks it.
                        iv.setAdjustViewBounds(true);
                        iv.setMaxHeight((int) getResources().getDimension(AppResourceIds.DimenRes.logoMaxHeight));
                    }
                }
            }
        }
    }
}
