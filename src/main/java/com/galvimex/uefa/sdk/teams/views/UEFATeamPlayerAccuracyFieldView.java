/*
 * Shows two percentage values beside a pitch image, hands the drawing view two points placed on
 * that pitch, and animates lines from them for 1500 ms. setAccuracies sets the texts and places
 * the points at once when the pitch and anchor already have positions. Otherwise it sets
 * pendingAnimation, and the next onLayout does the placement and clears the flag, so the points
 * are computed from laid-out geometry.
 */
package com.galvimex.uefa.sdk.teams.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamPlayerAccuracyFieldView extends RelativeLayout {

    private UEFATeamPlayerAccuracyDrawAreaView drawArea;
    private UEFATextView firstValueText;
    private UEFATextView secondValueText;
    private ImageView pitchImage;
    private View anchorView;
    /**
     * True while a placement waits for layout; set by setAccuracies and cleared in onLayout after
     * placeDrawArea runs.
     */
    private boolean pendingAnimation;

    public UEFATeamPlayerAccuracyFieldView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATeamPlayerAccuracyFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATeamPlayerAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFATeamPlayerAccuracyFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * Points are fractions of the pitch image size, offset from its left edge and from the
     * anchor's top. With pitch left 40, width 600, height 400 and anchor top 100, the start is
     * (520, 180) and the end is (580, 444).
     */
    private void placeDrawArea() {
        Point startPoint = new Point((int) (pitchImage.getLeft() + pitchImage.getWidth() * 0.8),
                (int) (anchorView.getTop() + pitchImage.getHeight() * 0.2));

        Point endPoint = new Point((int) (pitchImage.getLeft() + pitchImage.getWidth() * 0.9),
                (int) (anchorView.getTop() + pitchImage.getHeight() * 0.86));

        drawArea.setValues(startPoint, endPoint);
        drawArea.animateStats(1500);
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.AttrIds.view_player_accuracy_field, this);

        drawArea = (UEFATeamPlayerAccuracyDrawAreaView) findViewById(ResourceIds.ViewIds.accuracy_draw_area);
        firstValueText = (UEFATextView) findViewById(ResourceIds.ViewIds.accuracy_first_value);
        secondValueText = (UEFATextView) findViewById(ResourceIds.ViewIds.accuracy_second_value);
        pitchImage = (ImageView) findViewById(ResourceIds.ViewIds.accuracy_pitch);
        anchorView = findViewById(ResourceIds.ViewIds.accuracy_anchor);
        pendingAnimation = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs first so that the child positions read by placeDrawArea are current.
        super.onLayout(changed, l, t, r, b);

        if (pendingAnimation) {
            placeDrawArea();
            pendingAnimation = false;
        }
    }

    public void setAccuracies(@FloatRange(from = 0f, to = 100f) float first,
                              @FloatRange(from = 0f, to = 100f) float second) {
        // If either text view is missing, nothing is set and no placement is scheduled.
        if (firstValueText != null && secondValueText != null) {
            firstValueText.setText(FormatUtils.formatSpannedFloat(first, "%"));
            secondValueText.setText(FormatUtils.formatSpannedFloat(second, "%"));

            // A left or top of exactly 0 counts as not yet laid out, so a pitch placed at the very
            // edge also waits for onLayout.
            if (pitchImage.getLeft() > 0 && anchorView.getTop() > 0) {
                placeDrawArea();
            } else {
                pendingAnimation = true;
            }
        }
    }
}
