/*
 * Resizes and fades a match header box as a single phase value moves. Phase 0 gives the base
 * dimensions and full opacity, and higher phases move toward the target dimensions and fade the
 * views. Dimensions are read once in onCreate and views are found in onViewCreated. Each change
 * made through setPhase reruns updatePositions, which sets child alphas and phases and then
 * resizes the container. Phones and tablets use separate timing: on a phone only the bottom
 * padding moves, while on a tablet the side margins, horizontal padding and top padding all move.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.adapters.holders.MatchHeaderViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.ProgressUtils;
import com.galvimex.uefa.sdk.matchcenter.fragments.UEFAMatchBoxFragment;
import com.galvimex.uefa.sdk.views.CollapseLinearLayout;
import com.galvimex.uefa.sdk.views.CollapseRelativeLayout;
import com.galvimex.uefa.sdk.views.CollapseTextView;

public class MatchBoxFragment extends UEFAMatchBoxFragment {

    private boolean mIsPhone;

    /**
     * Starts at 0, so the first layout uses the base paddings and full opacity until setPhase
     * supplies another value.
     */
    private float mPhase = 0.0f;

    private View mContainer;
    private CollapseLinearLayout mDateContainer;
    private CollapseTextView homeName;
    private CollapseTextView awayName;
    private float mMatchBoxMargin = 0.0f;
    private float mBottomPadding;
    private float mBottomPaddingTarget;
    private float mTopPadding;
    private float mTopPaddingTarget;
    private View homeScorers;
    private View awayScorers;
    private View separator;
    private int mHPadding;
    private int logoSize;
    private int mHPaddingTarget;
    private CollapseRelativeLayout teamNameContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Vertical paddings and the margin stay as unrounded floats for interpolation, while
        // horizontal padding is read in whole pixels.
        Resources res = getResources();
        mIsPhone = res.getBoolean(AppResourceIds.BoolRes.is_phone);
        mMatchBoxMargin = res.getDimension(AppResourceIds.DimenRes.match_box_margin);
        mTopPadding = res.getDimension(AppResourceIds.DimenRes.match_box_top_padding);
        mTopPaddingTarget = res.getDimension(AppResourceIds.DimenRes.match_box_top_padding_target);
        mBottomPadding = res.getDimension(AppResourceIds.DimenRes.match_box_bottom_padding);
        mBottomPaddingTarget = res.getDimension(AppResourceIds.DimenRes.match_box_bottom_padding_target);
        mHPadding = res.getDimensionPixelSize(AppResourceIds.DimenRes.match_box_h_padding);
        logoSize = res.getDimensionPixelSize(AppResourceIds.DimenRes.match_box_logo_size);
        mHPaddingTarget = res.getDimensionPixelSize(AppResourceIds.DimenRes.match_box_h_padding_target);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = findViewById(AppResourceIds.IdRes.match_box_container);
        mDateContainer = (CollapseLinearLayout) findViewById(AppResourceIds.IdRes.match_date_container);
        homeName = (CollapseTextView) findViewById(AppResourceIds.IdRes.home_team_name);
        awayName = (CollapseTextView) findViewById(AppResourceIds.IdRes.away_team_name);
        homeScorers = findViewById(AppResourceIds.IdRes.home_scorers);
        awayScorers = findViewById(AppResourceIds.IdRes.away_scorers);
        separator = findViewById(AppResourceIds.IdRes.match_separator);
        teamNameContainer = (CollapseRelativeLayout) findViewById(AppResourceIds.IdRes.team_name_container);
        // Applies the stored phase once the views exist, so the first drawn frame matches mPhase.
        updatePositions();
    }

    public void setPhase(float phase) {
        // Equal phases are ignored, so repeated callbacks with the same value cause no extra
        // relayout.
        if (mPhase != phase) {
            mPhase = phase;
            updatePositions();
        }
    }

    private void updatePositions() {
        setAlphas();
        setContainerSize();
        // Margins changed through LayoutParams do not trigger a layout on their own, so a layout
        // is requested here. The request is skipped when one is already pending.
        if (mContainer != null && !mContainer.isLayoutRequested()) {
            mContainer.requestLayout();
        }
    }

    @Override
    protected void onBindViewHolder(UEFAMatch match, MatchHeaderViewHolder holder) {
        // For live matches the period text goes on the holder before the base binding runs.
        if (match.isLive()) {
            holder.setMatchPeriodText(match.getPeriodText());
        }
        super.onBindViewHolder(match, holder);
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    private void setAlphas() {
        if (mIsPhone) {
            // Each value is 1 minus a ProgressUtils.progressInRange result over mPhase with its
            // own pair of bounds, so each view fades or collapses over its own stretch of the
            // phase. The scorer views may be missing from the layout, so they are null-checked.
            mDateContainer.setPhase(1.0f - ProgressUtils.progressInRange(mPhase, 0.4f, 0.6f));
            mDateContainer.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.2f, 0.25f));
            teamNameContainer.setPhase(1.0f - ProgressUtils.progressInRange(mPhase, 0.1f, 0.3f));
            homeName.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.1f));
            awayName.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.1f));
            if (awayScorers != null) {
                awayScorers.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.4f));
            }
            if (homeScorers != null) {
                homeScorers.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.4f));
            }
            separator.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.2f, 0.1f));
        } else {
            mDateContainer.setPhase(1.0f - ProgressUtils.progressInRange(mPhase, 0.7f, 0.3f));
            mDateContainer.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.5f, 0.2f));
            teamNameContainer.setPhase(1.0f - ProgressUtils.progressInRange(mPhase, 0.55f, 0.45f));
            homeName.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.35f));
            awayName.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.35f));
            if (awayScorers != null) {
                awayScorers.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.4f));
            }
            if (homeScorers != null) {
                homeScorers.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.4f));
            }
            separator.setAlpha(1.0f - ProgressUtils.progressInRange(mPhase, 0.0f, 0.58f));
        }
    }

    private void setContainerSize() {
        if (mIsPhone) {
            // Bottom padding moves linearly with the phase: with a base of 16px, a target of 4px
            // and phase 0.5 it is 16 + (4 - 16) * 0.5 = 10px. The int cast truncates toward zero,
            // and top padding is forced to 0.
            mContainer.setPadding(mContainer.getPaddingLeft(), 0, mContainer.getPaddingRight(), (int) (mBottomPadding + (mBottomPaddingTarget - mBottomPadding) * mPhase));
        } else {
            ((RelativeLayout.LayoutParams) mContainer.getLayoutParams()).setMargins((int) (mMatchBoxMargin * (1.0f - ProgressUtils.progressInRange(mPhase, 0.5f, 0.5f))), 0,
                    (int) (mMatchBoxMargin * (1.0f - ProgressUtils.progressInRange(mPhase, 0.5f, 0.5f))), 0);
            // Horizontal padding follows the progress value from bounds 0.4 and 0.6 rather than
            // the raw phase. Top padding follows the phase linearly, e.g. base 20, target 8 and
            // phase 0.25 give 20 + (8 - 20) * 0.25 = 17. The margin call above scales both side
            // margins by the same factor.
            mContainer.setPadding((int) (mHPadding + (mHPaddingTarget - mHPadding) * ProgressUtils.progressInRange(mPhase, 0.4f, 0.6f)),
                    (int) (mTopPadding + (mTopPaddingTarget - mTopPadding) * mPhase),
                    (int) (mHPadding + (mHPaddingTarget - mHPadding) * ProgressUtils.progressInRange(mPhase, 0.4f, 0.6f)), 0);
        }
    }
}
