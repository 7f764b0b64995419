/*
 * Shows a player's shot statistics as text and bar views: total attempts, accuracy, and the split
 * into on target, off target and blocked. The constructor looks up the views once and
 * setPlayerStats fills them. setGoalkeeperStats is empty, so goalkeepers get nothing from this
 * row. When the attacking block is null no view is touched, and the row keeps whatever it showed
 * before.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerAttemptsViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView totalAttemptsText;
    private final UEFATextView accuracyText;
    private final UEFAMatchStatsBarView mainAttemptsBar;

    private final UEFAMatchStatsBarView onTargetBar;
    private final UEFAMatchStatsBarView offTargetBar;
    private final UEFAMatchStatsBarView blockedBar;
    private final UEFATextView onTargetText;
    private final UEFATextView offTargetText;
    private final UEFATextView blockedText;

    public UEFAPlayerAttemptsViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id that is absent from the inflated layout; later code
        // checks only the secondary bars for this.
        totalAttemptsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.total_attempts_text);
        accuracyText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.accuracy_text);

        mainAttemptsBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.main_attempts_bar);

        onTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.on_target_bar);
        offTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.off_target_bar);
        blockedBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.blocked_bar);
        onTargetText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.on_target_text);
        offTargetText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.off_target_text);
        blockedText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.blocked_text);
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {
        if (player.attacking != null) {
            setText(totalAttemptsText, FormatUtils.getFormattedValue(player.attacking.shots.value));
            // Accuracy keeps its unit and so goes through the spanned float formatter, while the
            // counts use plain formatted values.
            setText(accuracyText, FormatUtils.formatSpannedFloat(player.attacking.shotsAccuracy.value, player.attacking.shotsAccuracy.unit));
            setText(onTargetText, FormatUtils.getFormattedValue(player.attacking.shotsOnTarget.value));
            setText(offTargetText, FormatUtils.getFormattedValue(player.attacking.shotsOffTarget.value));
            setText(blockedText, FormatUtils.getFormattedValue(player.attacking.blocked.value));

            // The int cast truncates the float accuracy, so 62.7 becomes 62. Each bar gets 100.0F
            // as its first argument and the cast value as its second.
            mainAttemptsBar.setData(100.0F, (int) player.attacking.shotsAccuracy.value);
            // The on-target and blocked bars are optional in the layout and are filled only when both exist.
            // mainAttemptsBar is used without a check.
            if (onTargetBar != null && blockedBar != null) {
                onTargetBar.setData(100.0F, (int) player.attacking.shotsOnTarget.value);
                blockedBar.setData(100.0F, (int) player.attacking.blocked.value);
                // The off-target bar sits inside the outer check, so it stays unfilled whenever
                // the on-target or blocked bar is missing, even if the off-target bar itself
                // exists.
                if (offTargetBar != null) {
                    offTargetBar.setData(100.0F, (int) player.attacking.shotsOffTarget.value);
                }
            }
            // Only the main bar is animated; the secondary bars receive data but no animateStats
            // call.
            mainAttemptsBar.animateStats();
        }
    }
}
