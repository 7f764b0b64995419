/*
 * Lays out a fixed list of rows that compare two players' statistics side by side, in one of two
 * layouts chosen by a goals-mode flag. setComparisonData stores both players and the flag, then
 * refreshes; until both players are set, getItemCount reports zero rows. Each row position maps to
 * a view type. The view type picks both a layout and a view holder class, and at bind time each
 * holder gets both players plus its row position so it can choose which stat to draw. The position
 * tables in getItemViewType must stay aligned with the row counts, and the type numbers must match
 * between getLayoutResId and createViewHolder.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.BasePlayersComparisonViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompAttemptsPerMatchViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompBarsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompCardsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompFieldAccuracyViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompGoalsFeetsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompGoalsSufferedViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompGraduatedBarViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompHeaderViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompOverAllItemViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompOverAllSummaryViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompPercentBarsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersCompSpiderViewHolder;

import java.util.ArrayList;

public final class PlayersComparisonAdapter extends RecyclerDataAdapter {
    /**
     * Row counts for normal and goals mode. Each must equal the number of positions its switch in
     * getItemViewType handles (0 to 26 and 0 to 25), or getItemViewType throws for the extra rows.
     */
    private static final int NORMAL_ITEMS_COUNT = 27;
    private static final int GOALS_ITEMS_COUNT = 26;

    /**
     * Picks the position table, the row count and the holder setter in use; it is only changed
     * through setComparisonData.
     */
    private boolean goalsMode;
    /**
     * Both players stay null until setComparisonData and are set back to null by clear; a null
     * here makes the list empty.
     */
    @Nullable
    private UEFAPlayerStats firstPlayerStats = null;
    @Nullable
    private UEFAPlayerStats secondPlayerStats = null;

    public PlayersComparisonAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemCount() {
        // With either player missing the row count is zero, so no row asks to be bound in that
        // state.
        if (firstPlayerStats == null || secondPlayerStats == null) {
            return 0;
        }
        return goalsMode ? GOALS_ITEMS_COUNT : NORMAL_ITEMS_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Goals-mode table with 26 positions using types 0 to 7. Example: position 12 gives 6,
        // which getLayoutResId turns into comp_percent_bars and createViewHolder into a
        // percent-bars holder.
        if (goalsMode) {
            switch (position) {
                case 0:
                    return 0;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return 1;
                case 6:
                case 10:
                case 14:
                case 21:
                    return 2;
                case 7:
                    return 3;
                case 8:
                    return 4;
                case 9:
                case 11:
                case 15:
                case 17:
                case 18:
                case 20:
                case 22:
                case 23:
                case 24:
                    return 5;
                case 12:
                case 13:
                case 16:
                case 19:
                    return 6;
                case 25:
                    return 7;
                default:
                    throw new IllegalArgumentException("Invalid position");
            }
        } else {
            // Normal-mode table with 27 positions that also uses types 8 to 11, which the goals
            // table never returns. Example: position 13 gives 10, the field-accuracy layout and
            // holder.
            switch (position) {
                case 0:
                    return 0;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return 1;
                case 6:
                    return 8;
                case 7:
                case 12:
                case 17:
                case 22:
                    return 2;// Header
                case 8:
                    return 3;
                case 9:
                    return 4; // Goals+Feet
                case 10:
                    return 9;
                case 11:
                case 14:
                case 18:
                case 20:
                case 21:
                case 23:
                case 24:
                case 25:
                    return 5;
                case 13:
                    return 10; // Accuracy
                case 15:
                case 16:
                    return 11; // Graduated bar
                case 19:
                    return 6;
                case 26:
                    return 7; // Cards
                default:
                    throw new IllegalArgumentException("Invalid position");
            }
        }
    }

    @Override
    protected void bindViewHolder(BaseViewHolder vh, Object data, int position, int viewType) {
        // The cast assumes every holder built by createViewHolder extends
        // BasePlayersComparisonViewHolder.
        final BasePlayersComparisonViewHolder holder = (BasePlayersComparisonViewHolder) vh;
        // Binding with a missing player is treated as an error instead of drawing an empty row.
        if (firstPlayerStats == null || secondPlayerStats == null) {
            throw new IllegalArgumentException("mFirstPlayers or mSecondPlayers is null");
        }
        // Types 0 to 7 appear in both modes, so their holders can be reached through either
        // setter; the row position tells the holder which stat to show.
        if (goalsMode) {
            holder.setGoalsComparison(firstPlayerStats, secondPlayerStats, position);
        } else {
            holder.setPlayersComparison(firstPlayerStats, secondPlayerStats, position);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // Type numbers here and in createViewHolder must stay paired, so each type gets its layout
        // and the holder that expects that layout.
        switch (viewType) {
            case 0:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.players_comp_overall_summary;
            case 1:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.players_comp_overall_item;
            case 2:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_header;
            case 3:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_goals_summary;
            case 4:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_goals_feet;
            case 5:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_bars;
            case 6:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_percent_bars;
            case 7:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.players_comp_cards;
            case 8:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_spider;
            case 9:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_attempts;
            case 10:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.comp_field_accuracy;
            case 11:
                return com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Layouts.players_comp_graduated_bar;
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new UEFAPlayersCompOverAllSummaryViewHolder(view);
            case 1:
                return new UEFAPlayersCompOverAllItemViewHolder(view);
            case 2:
                return new UEFAPlayersCompHeaderViewHolder(view);
            case 3:
                return new UEFAPlayersCompGoalsSufferedViewHolder(view);
            case 4:
                return new UEFAPlayersCompGoalsFeetsViewHolder(view);
            case 5:
                return new UEFAPlayersCompBarsViewHolder(view);
            case 6:
                return new UEFAPlayersCompPercentBarsViewHolder(view);
            case 7:
                return new UEFAPlayersCompCardsViewHolder(view);
            case 8:
                return new UEFAPlayersCompSpiderViewHolder(view);
            case 9:
                return new UEFAPlayersCompAttemptsPerMatchViewHolder(view);
            case 10:
                return new UEFAPlayersCompFieldAccuracyViewHolder(view);
            case 11:
                return new UEFAPlayersCompGraduatedBarViewHolder(view);
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    /**
     * Replaces both players and the mode in one step and refreshes the whole list, because the
     * mode changes both the row count and every position's type.
     */
    public final void setComparisonData(@NonNull final UEFAPlayerStats firstPlayerStats,
                                        @NonNull final UEFAPlayerStats secondPlayerStats,
                                        boolean goalsMode) {
        this.firstPlayerStats = firstPlayerStats;
        this.secondPlayerStats = secondPlayerStats;
        this.goalsMode = goalsMode;
        notifyDataSetChanged();
    }

    @Override
    public final void setData(final ArrayList items) {
        throw new IllegalStateException("UEFAPlayersComparisonAdapter don't support setName(final ArrayList<UEFAPlayersComparison>), use setName(@Nullable UEFAPlayersComparison) instead.");
    }

    @Override
    public void clear() {
        // Players are dropped before super.clear() so any refresh it triggers already sees zero
        // rows; when items is null, this method requests the refresh itself.
        firstPlayerStats = null;
        secondPlayerStats = null;
        super.clear();
        if (items == null) {
            notifyDataSetChanged();
        }
    }
}
