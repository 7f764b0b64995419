/*
 * Shows a goalkeeper's running figures, each with its unit: distance covered per match, sprint
 * distance and top speed. Each format helper reads one value from the performance block and
 * returns null when that block is missing. setPlayerStats is empty, so outfield players get
 * nothing from this row.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerDistanceViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView distanceText;
    private final UEFATextView sprintDistanceText;
    private final UEFATextView topSpeedText;

    public UEFAPlayerDistanceViewHolder(View itemView) {
        super(itemView);

        distanceText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.distance_text);
        sprintDistanceText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.sprint_distance_text);
        topSpeedText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.top_speed_text);
    }

    private SpannableString formatTotalDistance(@NonNull UEFAPlayerStats player) {
        // Math.max clamps negatives to zero, so a value of -1 is shown as 0 with its unit; the
        // other two helpers follow the same pattern.
        return player.performance != null ? FormatUtils.formatSpannedFloat(Math.max(0, player.performance.distanceForMatch.value), player.performance.distanceForMatch.unit) : null;
    }

    private SpannableString formatSprintDistance(@NonNull UEFAPlayerStats player) {
        return player.performance != null ? FormatUtils.formatSpannedFloat(Math.max(0, player.performance.sprintDistance.value), player.performance.sprintDistance.unit) : null;
    }

    private SpannableString formatTopSpeed(@NonNull UEFAPlayerStats player) {
        return player.performance != null ? FormatUtils.formatSpannedFloat(Math.max(0, player.performance.topSpeed.value), player.performance.topSpeed.unit) : null;
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
        // The three texts are set even when performance is null; they receive null from the
        // helpers rather than being skipped.
        setText(distanceText, formatTotalDistance(player));
        setText(sprintDistanceText, formatSprintDistance(player));
        setText(topSpeedText, formatTopSpeed(player));
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {
    }
}
