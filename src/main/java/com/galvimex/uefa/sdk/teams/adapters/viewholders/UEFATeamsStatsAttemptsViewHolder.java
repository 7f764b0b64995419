/*
 * Binds a team's attempts (shots) stats into a row of counts, an accuracy percent and four stats
 * bars. Each private getter reads one field of the attacking block, returns 0 when that block is
 * null and clamps negatives to 0, so setData can call them without null checks of its own. setData
 * writes every view on each bind; only the accuracy bar is animated.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsAttemptsViewHolder extends BaseTeamStatsViewHolder {

    private final UEFATextView mTotalAttemptsView;
    private final UEFATextView mAccuracyView;

    private final UEFATextView mOnTargetView;
    private final UEFATextView mOffTargetView;
    private final UEFATextView mBlockedView;
    private final UEFATextView mFourthCountView;

    /**
     * Bars fed in setData with a first argument of 100 and one clamped value each.
     */
    private final UEFAMatchStatsBarView mAccuracyBar;
    private final UEFAMatchStatsBarView mOffTargetBar;
    private final UEFAMatchStatsBarView mBlockedBar;
    private final UEFAMatchStatsBarView mOnTargetBar;

    public UEFATeamsStatsAttemptsViewHolder(View itemView) {
        super(itemView);

        mTotalAttemptsView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.attempts_total);
        mAccuracyView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.attempts_accuracy);

        mOnTargetView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.attempts_on_target);
        mOffTargetView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.attempts_off_target);
        mBlockedView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.attempts_blocked);

        mFourthCountView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.attempts_fourth_count);

        mAccuracyBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.attempts_accuracy_bar);
        mOffTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.attempts_off_target_bar);
        mBlockedBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.attempts_blocked_bar);
        mOnTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.attempts_on_target_bar);
    }

    /**
     * Rounds to the nearest whole number, so 66.6 becomes 67, and clamps below at 0.
     */
    private int getAccuracyValue(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return Math.max(0, Math.round(stats.attacking.shotsAccuracy.value));
    }

    private int getTotalAttemptsValue(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        // The int cast drops any fraction, 12.9 becoming 12, and Math.max turns a negative such as
        // -1 into 0; the remaining getters work the same way.
        return Math.max(0, (int) stats.attacking.shots.value);
    }

    private int getFourthCountValue(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return Math.max(0, (int) stats.attacking.shotsForMatch.value);
    }

    private int getOffTargetValue(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return Math.max(0, (int) stats.attacking.shotsOffTarget.value);
    }

    private int getOnTargetValue(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return Math.max(0, (int) stats.attacking.shotsOnTarget.value);
    }

    private int getBlockedValue(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return Math.max(0, (int) stats.attacking.blocked.value);
    }

    /**
     * Getters are called again for the count texts below, so each field is read twice per bind.
     */
    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int postion) {
        // total attempts value
        setText(mTotalAttemptsView, FormatUtils.getFormattedValue(getTotalAttemptsValue(teamStats)));

        // accuracy stats value
        mAccuracyBar.setData(100, getAccuracyValue(teamStats));
        // Only the accuracy bar is animated; the other three bars just receive data.
        mAccuracyBar.animateStats();

        // accuracy percent
        if (teamStats.attacking == null) {
            // With no attacking block the percent reads 0 with a literal "%" unit instead of the
            // unit carried by the data.
            if (mAccuracyView != null) {
                mAccuracyView.setText(FormatUtils.formatSpannedInt(0, "%"));
            }
        } else {
            // The percent reuses the rounded accuracy value, so text and bar show the same number.
            setText(mAccuracyView, FormatUtils.formatSpannedInt(getAccuracyValue(teamStats), teamStats.attacking.shotsAccuracy.unit));
        }

        // Off Target
        if (mOffTargetBar != null) {
            // Skipped when the bar view was not found; like the accuracy bar, each of these bars
            // gets 100 as its first argument and a clamped count.
            mOffTargetBar.setData(100, getOffTargetValue(teamStats));
        }

        // Blocked
        if (mBlockedBar != null) {
            mBlockedBar.setData(100, getBlockedValue(teamStats));
        }

        // On Target
        if (mOnTargetBar != null) {
            mOnTargetBar.setData(100, getOnTargetValue(teamStats));
        }

        // On Target count
        setText(mOnTargetView, FormatUtils.getFormattedValue(getOnTargetValue(teamStats)));

        // Off Target count
        setText(mOffTargetView, FormatUtils.getFormattedValue(getOffTargetValue(teamStats)));

        // Blocked
        setText(mBlockedView, FormatUtils.getFormattedValue(getBlockedValue(teamStats)));

        // Shows the per-match shots value from shotsForMatch, cast and clamped like the other
        // counts.
        setText(mFourthCountView, FormatUtils.getFormattedValue(getFourthCountValue(teamStats)));
    }
}
