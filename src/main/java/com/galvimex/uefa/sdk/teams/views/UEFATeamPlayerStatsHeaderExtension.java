/*
 * Shows a separator, a position name and a subtitle that fade in steps as the header above them
 * collapses. UEFATeamPlayerStatsHeader calls onPercentOpenedChange with the collapse fraction and
 * setPositionName with the player's position.
 */
package com.galvimex.uefa.sdk.teams.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galvimex.uefa.sdk.core.util.ProgressUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamPlayerStatsHeaderExtension extends FrameLayout {

    private View mSeparatorView;
    private UEFATextView mPositionNameText;
    private UEFATextView mSubtitleText;

    public UEFATeamPlayerStatsHeaderExtension(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATeamPlayerStatsHeaderExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATeamPlayerStatsHeaderExtension(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFATeamPlayerStatsHeaderExtension(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * The inflated layout must contain all three ids, since both public methods use the found
     * views without checks.
     */
    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.AttrIds.view_player_stats_header_extension, this);
        mSeparatorView = findViewById(ResourceIds.ViewIds.separator);
        mPositionNameText = (UEFATextView) findViewById(ResourceIds.ViewIds.position_name);
        mSubtitleText = (UEFATextView) findViewById(ResourceIds.ViewIds.header_subtitle);
    }

    /**
     * Each alpha is 1 minus ProgressUtils.progressInRange of the fraction over its own window:
     * 0–0.15 for the separator, 0.1–0.3 for the position name and 0.3–0.5 for the subtitle. The
     * views therefore respond in that order as the fraction grows, and only the first two windows
     * overlap.
     */
    public void onPercentOpenedChange(@FloatRange(from = 0f, to = 1f) float percent) {
        float separateAlpha = 1f - ProgressUtils.progressInRange(percent, 0.0f, 0.15f);
        float positionNameAlpha = 1f - ProgressUtils.progressInRange(percent, 0.1f, 0.3f);
        float subtitleAlpha = 1f - ProgressUtils.progressInRange(percent, 0.3f, 0.5f);

        mSeparatorView.setAlpha(separateAlpha);
        mPositionNameText.setAlpha(positionNameAlpha);
        mSubtitleText.setAlpha(subtitleAlpha);
    }

    public void setPositionName(@NonNull String positionName) {
        mPositionNameText.setText(positionName);
    }
}
