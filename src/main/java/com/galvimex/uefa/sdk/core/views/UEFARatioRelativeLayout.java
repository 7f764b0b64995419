package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.AppResources;

/**
 * A RelativeLayout whose height is forced to width / ratio when ratio is positive.
 */
public class UEFARatioRelativeLayout extends RelativeLayout {

    public float ratio;

    /**
     * Instantiates a new Uefa ratio relative layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public UEFARatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * Instantiates a new Uefa ratio relative layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public UEFARatioRelativeLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * Skips init, so ratio keeps its field default until it is assigned.
     */
    public UEFARatioRelativeLayout(Context context) {
        super(context);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    AppResources.Styleable.RATIO_LAYOUT);

            // -1 marks an absent attribute.
            float ratio = a.getFloat(AppResources.Styleable.RATIO, -1);
            // Take the XML ratio when it is set or when the current ratio is unset (-1)
            if (this.ratio == -1 || ratio != -1) {
                this.ratio = ratio;
            }
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 600 and ratio 1.5 give height 400. The incoming width mode is ignored,
        // and both sizes become EXACTLY.
        int parentHeight = (int) ((float) parentWidth / ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
    }
}
