/*
 * Draws a three-slice pie chart through the base pie chart view and shows three translated labels
 * with rounded values in its center, each in its slice's color. The labels are fetched in
 * initialize and again at bind time if they are null. Slice 0 uses the inherited stats color, and
 * slices 1 and 2 use colors read from the view's XML attributes.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

public class UEFAMatchPlayedPieChartView extends UEFABasePieChartView {

    /**
     * The `= null` initializers run after the superclass constructor returns. If initialize runs
     * from the base constructor, they clear the labels again, and the null check in bindCenterView
     * then fetches them anew.
     */
    private String firstLabel = null;
    private String secondLabel = null;
    private String thirdLabel = null;

    /**
     * Colors of slices 1 and 2 and of their center texts. They have no initializer, so values set
     * in initialize are kept.
     */
    private int secondColor;
    private int thirdColor;

    private final class MatchPlayedAdapter extends ChartAdapter {

        @Override
        public void bindCenterView(View centerView) {

            // Only firstLabel is checked, because all three labels are fetched together, so a set
            // first label is taken to mean all three are set.
            if (firstLabel == null) {
                // Find labels with Translation Manager
                firstLabel = TranslationManager
                        .getTranslatedString(centerView.getContext(),
                                AppResources.StringIds.match_played_first_label);
                secondLabel = TranslationManager.getTranslatedString(
                        centerView.getContext(), AppResources.StringIds.match_played_second_label);
                thirdLabel = TranslationManager.getTranslatedString(
                        centerView.getContext(), AppResources.StringIds.match_played_third_label);
            }

            TextView label = (TextView) centerView.findViewById(AppResources.IdRes.first_label);
            label.setText(firstLabel);
            label.setTextColor(mStatsColor);
            label = (TextView) centerView.findViewById(AppResources.IdRes.second_label);
            label.setText(secondLabel);
            label.setTextColor(secondColor);
            label = (TextView) centerView.findViewById(AppResources.IdRes.third_label);
            label.setText(thirdLabel);
            label.setTextColor(thirdColor);

            TextView attempt = (TextView) centerView.findViewById(AppResources.IdRes.first_value);
            // Values are rounded to whole numbers, e.g. 2.5 shows as 3 and 2.4 as 2.
            attempt.setText(String.valueOf(Math.round(getValue(0))));
            attempt.setTextColor(mStatsColor);
            attempt = (TextView) centerView.findViewById(AppResources.IdRes.second_value);
            attempt.setText(String.valueOf(Math.round(getValue(1))));
            attempt.setTextColor(secondColor);
            attempt = (TextView) centerView.findViewById(AppResources.IdRes.third_value);
            attempt.setText(String.valueOf(Math.round(getValue(2))));
            attempt.setTextColor(thirdColor);
        }

        @Override
        public float getTotal() {
            return mTotal;
        }

        @Override
        public int getColor(int position) {
            // Index 0 gives the stats color, 1 gives secondColor, and any other index gives
            // thirdColor.
            return position == 0 ? mStatsColor : position == 1 ? secondColor : thirdColor;
        }

        @Override
        public int getDefaultColor() {
            return mDefaultColor;
        }

        @Override
        public int getCenterLayoutId() {
            return AppResources.LayoutIds.view_match_played_pie_center;
        }
    }

    public UEFAMatchPlayedPieChartView(Context context) {
        super(context);
    }

    public UEFAMatchPlayedPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAMatchPlayedPieChartView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ChartAdapter createAdapter() {
        return new MatchPlayedAdapter();
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        firstLabel = TranslationManager.getTranslatedString(context,
                AppResources.StringIds.match_played_first_label);
        secondLabel = TranslationManager.getTranslatedString(context,
                AppResources.StringIds.match_played_second_label);
        thirdLabel = TranslationManager.getTranslatedString(context,
                AppResources.StringIds.match_played_third_label);

        super.initialize(context, attrs);
        // Without XML attributes both stay 0, a fully transparent color int, so slices 1 and 2 and
        // their texts would not show.
        secondColor = 0;
        thirdColor = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    AppResources.Styleable.PieChartView, 0, 0);
            secondColor = a.getColor(AppResources.Styleable.PieChartView_secondColor, secondColor);
            thirdColor = a.getColor(AppResources.Styleable.PieChartView_thirdColor, thirdColor);

            a.recycle();

        }
    }
}
