/*
 * Lays out a fixed list of 20 rows comparing two teams' statistics once both are set through
 * setComparisonData; before that, and after clear, the list is empty. Each row position maps to a
 * view type, and the type picks both a layout and a holder class. Every holder receives both teams
 * plus its row position at bind time. The list-based setData of the base class is refused. Holder
 * creation goes through the overridable createTeamViewHolder, so a subclass can supply its own
 * holders for the same types.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.BaseTeamsComparisonViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompAccuracyViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompAttemptsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompBarViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompCardsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompGoalsFeetViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompGoalsSummaryViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompHeaderViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompMatchesPlayedViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompPercentBarsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompSpiderViewHolder;

import java.util.ArrayList;

public class TeamsComparisonAdapter extends RecyclerDataAdapter {
    /**
     * Null until setComparisonData and again after clear; if either is null the list has zero
     * rows.
     */
    @Nullable
    private UEFATeamStats firstTeamStats = null;
    @Nullable
    private UEFATeamStats secondTeamStats = null;

    public TeamsComparisonAdapter(Context context) {
        super(context, null);
    }

    @Override
    public final void setData(ArrayList items) {
        // Always throws, because both teams must be passed together to setComparisonData.
        throw new IllegalStateException("UEFATeamsComparisonAdapter don't support setData(final ArrayList<UEFATeamStats>), use setData(@NonNull UEFATeamStats, @NonNull UEFATeamStats) instead.");
    }

    /**
     * Sets both teams and redraws every row; the first call takes the row count from 0 to 20.
     */
    public final void setComparisonData(@NonNull UEFATeamStats teamStats1, @NonNull UEFATeamStats teamStats2) {
        firstTeamStats = teamStats1;
        secondTeamStats = teamStats2;
        notifyDataSetChanged();
    }

    @Override
    protected final void bindViewHolder(@NonNull BaseViewHolder vh, @NonNull Object item, int position, int viewType) {
        // The cast expects every holder to extend BaseTeamsComparisonViewHolder, which the return
        // type of createTeamViewHolder provides.
        final BaseTeamsComparisonViewHolder holder = (BaseTeamsComparisonViewHolder) vh;
        // A missing team at bind time throws instead of drawing an empty row.
        if (secondTeamStats == null || firstTeamStats == null) {
            throw new IllegalArgumentException("mFirstPlayers or mSecondPlayers is null");
        }
        holder.setData(firstTeamStats, secondTeamStats, position);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        // Type numbers must match those in createTeamViewHolder. Example: type 8 gives
        // comp_field_accuracy here and an accuracy holder there. No row uses type 7, and neither
        // switch handles it.
        switch (viewType) {
            case 2:
                return StatsCenterResources.Layouts.comp_header;
            case 6: {
                return StatsCenterResources.Layouts.comp_bars;
            }
            case 9: {
                return StatsCenterResources.Layouts.comp_percent_bars;
            }
            case 3: {
                return StatsCenterResources.Layouts.comp_goals_summary;
            }
            case 4: {
                return StatsCenterResources.Layouts.comp_goals_feet;
            }
            case 5: {
                return StatsCenterResources.Layouts.comp_attempts;
            }
            case 1: {
                return StatsCenterResources.Layouts.teams_comp_matches_played;
            }
            case 0: {
                return StatsCenterResources.Layouts.comp_spider;
            }
            case 10: {
                return StatsCenterResources.Layouts.teams_comp_cards;
            }
            case 8: {
                return StatsCenterResources.Layouts.comp_field_accuracy;
            }
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Delegates so that subclasses can change holder creation while keeping the narrower
        // return type.
        return createTeamViewHolder(view, viewType);
    }

    @Override
    public final void clear() {
        // Both teams are set to null so getItemCount returns 0 from here on.
        super.clear();
        firstTeamStats = null;
        secondTeamStats = null;
    }

    protected BaseTeamsComparisonViewHolder createTeamViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0: {
                return new UEFATeamsCompSpiderViewHolder(view);
            }
            case 1: {
                return new UEFATeamsCompMatchesPlayedViewHolder(view);
            }
            case 2: {
                return new UEFATeamsCompHeaderViewHolder(view);
            }
            case 3: {
                return new UEFATeamsCompGoalsSummaryViewHolder(view);
            }
            case 4: {
                return new UEFATeamsCompGoalsFeetViewHolder(view);
            }
            case 5: {
                return new UEFATeamsCompAttemptsViewHolder(view);
            }
            case 6: {
                return new UEFATeamsCompBarViewHolder(view);
            }
            case 8: {
                return new UEFATeamsCompAccuracyViewHolder(view);
            }
            case 9: {
                return new UEFATeamsCompPercentBarsViewHolder(view);
            }
            case 10: {
                return new UEFATeamsCompCardsViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    @Override
    public int getItemCount() {
        // Fixed row count; it must equal the number of positions handled in getItemViewType (0 to
        // 19).
        return firstTeamStats == null || secondTeamStats == null ? 0 : 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 13 gives type 9, which selects comp_percent_bars and a percent-bars
        // holder. Positions 2, 7, 9 and 16 all use the header type 2.
        switch (position) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2:
            case 7:
            case 9:
            case 16: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 8:
                return 8; // Field accuracy
            case 5: {
                return 5;
            }
            case 13: {
                return 9;
            }
            case 4: {
                return 4;
            }
            case 6:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
            case 18: {
                return 6;
            }
            case 19: {
                return 10;
            }
        }
        throw new IllegalArgumentException("Invalid position");
    }
}
