/*
 * Compound view that shows a field image with two value labels and a draw area that connects the
 * labels to spots on the image. The orientation decides which layout is inflated and which way the
 * connectors run. A boolean resource sets the default orientation, and an XML attribute may
 * override it. After each layout, the spots are computed as fixed fractions of the image's bounds
 * and passed to the draw area together with the label anchor's edge; animateStats then animates
 * the draw area.
 */
package com.galvimex.uefa.sdk.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.FormatUtils;

public class UEFATournamentGoalsFieldView extends RelativeLayout {

    /**
     * Orientation values. The draw area compares against them too, and validateIndex accepts only
     * these two.
     */
    public static final int LEFT = 0;
    public static final int BOTTOM = 1;

    private ImageView image;
    private TextView leftValue, rightValue;
    private Point pointA, pointB;
    private View labelAnchor;
    private UEFATournamentGoalsFieldDrawAreaView drawArea;
    private int orientation;

    public UEFATournamentGoalsFieldView(final Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATournamentGoalsFieldView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATournamentGoalsFieldView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFATournamentGoalsFieldView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        // The resource default is read first so that it serves as the fallback when the attribute
        // is absent.
        orientation = getResources().getBoolean(AppResources.BoolIds.goalsFieldLeftLabels) ? LEFT : BOTTOM;
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.GoalsFieldView, 0, 0);
            // Any other value throws IllegalArgumentException, so a bad XML value makes inflation
            // fail.
            orientation = validateIndex(ta.getInteger(AppResources.Styleable.GoalsFieldView_orientation, orientation));
            ta.recycle();
        }
        if (orientation == LEFT) {
            // Each layout must contain the ids looked up below, because onLayout and setValues use
            // those views without null checks.
            LayoutInflater.from(context).inflate(AppResources.LayoutIds.goalsFieldLeft, this);
        } else {
            LayoutInflater.from(context).inflate(AppResources.LayoutIds.goalsFieldBottom, this);
        }
        labelAnchor = findViewById(AppResources.IdRes.labelAnchor);
        image = (ImageView) findViewById(AppResources.IdRes.fieldImage);
        leftValue = (TextView) findViewById(AppResources.IdRes.leftValue);
        rightValue = (TextView) findViewById(AppResources.IdRes.rightValue);
        drawArea = (UEFATournamentGoalsFieldDrawAreaView) findViewById(AppResources.IdRes.drawArea);
        // Reused on every layout and passed to the draw area, which keeps references to these same
        // objects.
        pointA = new Point();
        pointB = new Point();
    }

    private int validateIndex(int index) {
        if (index < LEFT || index > BOTTOM) {
            throw new IllegalArgumentException("Invalid index");
        } else {
            return index;
        }
    }

    public void animateStats() {
        // Runs the connector animation for a fixed 2000 ms.
        drawArea.animateStats(2000);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Skipped in the layout editor, so the points stay at 0,0 there.
        if (!isInEditMode()) {
            final int left = image.getLeft();
            final int top = image.getTop();
            final double width = image.getMeasuredWidth();
            // Combines the measured size with the laid-out left and top. For example, image left
            // 10 and width 200 place both left-mode points at x 10 + 0.25 * 200 = 60.
            final double height = image.getMeasuredHeight();
            if (orientation == LEFT) {
                pointA.set((int) (left + 0.25 * width), (int) (top + 0.2 * height));
                pointB.set((int) (left + 0.25 * width), (int) (top + 0.7 * height));
                // Horizontal connectors start at the anchor's right edge and run to the points.
                drawArea.setLeftLabels(pointA, labelAnchor.getRight(), pointB);
            } else {
                pointA.set((int) (left + 0.16 * width), (int) (top + 0.6 * height));
                pointB.set((int) (left + 0.7 * width), (int) (top + 0.5 * height));
                // Vertical connectors start at the anchor's top edge and rise to the points at 0.6
                // and 0.5 of the image height.
                drawArea.setBottomLabels(pointA, labelAnchor.getTop(), pointB);
            }
        }
    }

    public void setValues(final int leftValue, final int rightValue) {
        // Both numbers go through FormatUtils before they are displayed.
        this.leftValue.setText(FormatUtils.getFormattedValue(leftValue));
        this.rightValue.setText(FormatUtils.getFormattedValue(rightValue));
    }
}
