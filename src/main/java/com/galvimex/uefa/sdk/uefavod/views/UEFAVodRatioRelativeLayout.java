/*
 * Sizes itself to a width-to-height ratio from the ratio attribute: the height becomes the given
 * width divided by the ratio, optionally reduced by half the height_offset dimension, and both
 * sizes are forced to EXACTLY before normal RelativeLayout measuring runs on the children.
 */
package com.galvimex.uefa.sdk.uefavod.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.resources.ResourceIds;

public class UEFAVodRatioRelativeLayout extends RelativeLayout {
    private float ratio = -1;
    private boolean subtractHeightOffset;

    public UEFAVodRatioRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public UEFAVodRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFAVodRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.UEFAVodRatioRelativeLayout);
            float currentRatio = typedArray.getFloat(ResourceIds.styleable.UEFAVodRatioRelativeLayout_ratio, -1);
            // The field still holds -1 here, so the attribute value, or -1 when it is absent, is
            // always taken.
            if (ratio == -1 || currentRatio != -1) {
                ratio = currentRatio;
            }
            subtractHeightOffset = typedArray.getBoolean(ResourceIds.styleable.UEFAVodRatioRelativeLayout_subtractHeightOffset, false);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1080 px with a ratio of 1.5 gives 720; the cast drops any fraction.
        int height = (int) (width / ratio);

        if (subtractHeightOffset) {
            // Integer division rounds down, so an offset of 25 px removes 12.
            height -= (getResources().getDimensionPixelSize(ResourceIds.dimen.height_offset) / 2);
        }

        // The parent's height spec is ignored.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
