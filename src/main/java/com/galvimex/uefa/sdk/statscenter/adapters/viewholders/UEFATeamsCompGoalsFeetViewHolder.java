/*
 * Fills a team-comparison row about how goals were scored: text counts for right-foot, left-foot,
 * header and other goals, a goals figure view per team, and a shots-area view per team. Private
 * helpers read each number from a team's attacking block and fall back to 0 when that block is
 * null. setData routes every value through those helpers, so the text and graphic views show the
 * same figures. The graphic views are null-checked because a layout may leave them out, and which
 * shots-area view receives data depends on which one the inflated layout contains.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAShotsAreaPhoneView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.views.UEFAPlayerShotsAreaView;

public class UEFATeamsCompGoalsFeetViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * Goals figure views, one per side; each is filled only when the layout contains it.
     */
    private final UEFATournamentGoalsPlayerView homePlayerGoalsView;
    private final UEFATournamentGoalsPlayerView awayPlayerGoalsView;
    /**
     * Two alternative shots-area views per side: setData fills the UEFAPlayerShotsAreaView when
     * present and falls back to the UEFAShotsAreaPhoneView otherwise, never both.
     */
    private final UEFAPlayerShotsAreaView homeShotsAreaView;
    private final UEFAPlayerShotsAreaView awayShotsAreaView;
    private final UEFAShotsAreaPhoneView homeShotsAreaPhoneView;
    private final UEFAShotsAreaPhoneView awayShotsAreaPhoneView;
    private final TextView homeRightFootGoals;
    private final TextView homeLeftFootGoals;
    private final TextView homeHeaderGoals;
    private final TextView homeOtherGoals;

    private final TextView awayRightFootGoals;
    private final TextView awayLeftFootGoals;
    private final TextView awayHeaderGoals;
    private final TextView awayOtherGoals;

    /**
     * Every lookup is cast to the field's type; an id missing from the layout leaves that field
     * null, which setData tolerates for the graphic views.
     */
    public UEFATeamsCompGoalsFeetViewHolder(View itemView) {
        super(itemView);
        homeRightFootGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.home_right_foot_goals);
        homeLeftFootGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.home_left_foot_goals);
        homeHeaderGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.home_header_goals);
        homeOtherGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.home_other_goals);

        awayRightFootGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.away_right_foot_goals);
        awayLeftFootGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.away_left_foot_goals);
        awayHeaderGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.away_header_goals);
        awayOtherGoals = (TextView) itemView.findViewById(StatsCenterResources.Ids.away_other_goals);

        homePlayerGoalsView = (UEFATournamentGoalsPlayerView) itemView.findViewById(StatsCenterResources.Ids.home_player_goals_view);
        awayPlayerGoalsView = (UEFATournamentGoalsPlayerView) itemView.findViewById(StatsCenterResources.Ids.away_player_goals_view);

        homeShotsAreaView = (UEFAPlayerShotsAreaView) itemView.findViewById(StatsCenterResources.Ids.home_shots_area_view);
        awayShotsAreaView = (UEFAPlayerShotsAreaView) itemView.findViewById(StatsCenterResources.Ids.away_shots_area_view);

        homeShotsAreaPhoneView = (UEFAShotsAreaPhoneView) itemView.findViewById(StatsCenterResources.Ids.home_shots_area_phone_view);
        awayShotsAreaPhoneView = (UEFAShotsAreaPhoneView) itemView.findViewById(StatsCenterResources.Ids.away_shots_area_phone_view);
    }

    /**
     * Inside and outside counts are returned as stored, without the clamp to 0 that the foot, head
     * and other helpers apply, so a negative stored value passes through unchanged.
     */
    private float insideAreaValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? teamStats.attacking.goalsScoredInsideArea.value : 0;
    }

    private float outsideAreaValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? teamStats.attacking.goalsScoredOutsideArea.value : 0;
    }

    /**
     * Clamps negatives to 0, so a stored value of -1 yields 0; a null attacking block also yields
     * 0.
     */
    private float otherGoalsValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredOther.value) : 0;
    }

    private float headerGoalsValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredHead.value) : 0;
    }

    private float leftFootGoalsValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredLeft.value) : 0;
    }
    private float rightFootGoalsValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredRight.value) : 0;
    }

    @Override
    public void setData(@NonNull UEFATeamStats homeStats, @NonNull UEFATeamStats awayStats, int type) {
        // The four text counts are set for both sides on every call; a team without an attacking
        // block gets the formatted value of 0 rather than keeping old text.
        setText(homeRightFootGoals, FormatUtils.getFormattedValue(rightFootGoalsValue(homeStats)));
        setText(awayRightFootGoals, FormatUtils.getFormattedValue(rightFootGoalsValue(awayStats)));

        setText(homeLeftFootGoals, FormatUtils.getFormattedValue(leftFootGoalsValue(homeStats)));
        setText(awayLeftFootGoals, FormatUtils.getFormattedValue(leftFootGoalsValue(awayStats)));

        setText(homeHeaderGoals, FormatUtils.getFormattedValue(headerGoalsValue(homeStats)));
        setText(awayHeaderGoals, FormatUtils.getFormattedValue(headerGoalsValue(awayStats)));

        setText(homeOtherGoals, FormatUtils.getFormattedValue(otherGoalsValue(homeStats)));
        setText(awayOtherGoals, FormatUtils.getFormattedValue(otherGoalsValue(awayStats)));

        // setValues receives header, right-foot and left-foot counts in that order, each cast to
        // int, which truncates any fraction (2.9 becomes 2); other goals are not passed to this
        // view.
        if (homePlayerGoalsView != null) {
            homePlayerGoalsView.setValues((int) headerGoalsValue(homeStats), (int) rightFootGoalsValue(homeStats), (int) leftFootGoalsValue(homeStats));
            homePlayerGoalsView.animateStats();
        }
        if (awayPlayerGoalsView != null) {
            awayPlayerGoalsView.setValues((int) headerGoalsValue(awayStats), (int) rightFootGoalsValue(awayStats), (int) leftFootGoalsValue(awayStats));
            awayPlayerGoalsView.animateStats();
        }

        // Home and away pick their shots-area view independently, so each side uses whichever
        // variant its layout holds; the labels are the literal strings Inside and Outside, not
        // resource strings.
        if (homeShotsAreaView != null) {
            homeShotsAreaView.setInsideValue("Inside", FormatUtils.getFormattedValue(insideAreaValue(homeStats)));
            homeShotsAreaView.setOutsideValue("Outside", FormatUtils.getFormattedValue(outsideAreaValue(homeStats)));
            homeShotsAreaView.animateStats();
        } else if (homeShotsAreaPhoneView != null) {
            homeShotsAreaPhoneView.setInsideValue("Inside", FormatUtils.getFormattedValue(insideAreaValue(homeStats)));
            homeShotsAreaPhoneView.setOutsideValue("Outside", FormatUtils.getFormattedValue(outsideAreaValue(homeStats)));
            homeShotsAreaPhoneView.animateStats();
        }

        if (awayShotsAreaView != null) {
            awayShotsAreaView.setInsideValue("Inside", FormatUtils.getFormattedValue(insideAreaValue(awayStats)));
            awayShotsAreaView.setOutsideValue("Outside", FormatUtils.getFormattedValue(outsideAreaValue(awayStats)));
            awayShotsAreaView.animateStats();
        } else if (awayShotsAreaPhoneView != null) {
            awayShotsAreaPhoneView.setInsideValue("Inside", FormatUtils.getFormattedValue(insideAreaValue(awayStats)));
            awayShotsAreaPhoneView.setOutsideValue("Outside", FormatUtils.getFormattedValue(outsideAreaValue(awayStats)));
            awayShotsAreaPhoneView.animateStats();
        }
    }
}
