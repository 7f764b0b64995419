/*
 * Binds a match's statistics to a phone list of 20 rows, or to a single header row while no stats
 * are loaded. For each position, getItemViewType picks a numeric view type. getLayoutResId and
 * createTypedHolder turn that type into a layout and a nested holder. bindStat then reads the
 * matching values from the inherited stats field and pushes them into that holder's setters. Bar
 * rows take a total built from the rounded home and away values, while pie and percentage rows
 * take the stat's own total value. Each nested holder looks up its views once in its constructor,
 * and many of its setters skip views the layout does not contain.
 */
package com.galvimex.uefa.sdk.matchcenter.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAMatchStats;
import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.bo.UEFAStatPlayer;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsAttemptsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsCompareBarView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAShotsAreaPhoneView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.core.views.UEFAThreeColorsPieChartView;
import com.galvimex.uefa.sdk.matchcenter.R;

/**
 * Phone layout of the match stats list. Three switches have to agree. getItemViewType maps each of
 * the 20 positions to a view type, getLayoutResId picks the layout for that type, and
 * createTypedHolder picks the holder class. bindStat casts to that holder class, so changing
 * one switch without the others makes the cast throw a ClassCastException.
 */
public final class UEFAMatchStatsPhoneAdapter extends UEFAMatchStatsAdapter {

    /**
     * Only passes the context on; this class declares no fields, so stats, mContext and
     * imageOptions all come from the parent adapter.
     */
    public UEFAMatchStatsPhoneAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        // Stays 0 for any type with no case, such as 10 and 11; getItemViewType never yields those
        // two, so every row it produces gets a real layout.
        int layoutResId = 0;
        switch (viewType) {
            case 0:
                layoutResId = R.layout.item_emphasized_header;
                break;
            case 1:
                layoutResId = R.layout.item_attempts;
                break;
            case 2:
            // Type 18, the passes row, reuses the shots area layout, and AccuracyAreaPhone depends
            // on that because its constructor hides off-target views by ids from this layout.
            case 18:
                layoutResId = R.layout.item_shots_area;
                break;
            case 3:
                layoutResId = R.layout.item_attempts_type;
                break;
            case 4:
            case 5:
            case 13:
            case 15:
                layoutResId = R.layout.item_compare_bar_layout;
                break;
            case 6:
                layoutResId = R.layout.item_possession;
                break;
            case 7:
                layoutResId = R.layout.item_distance_data;
                break;
            // Top speed (8) and average speed (17) share one layout and one holder class.
            // createTypedHolder tells them apart only by the boolean passed to SpeedPerfViewHolder.
            case 8:
            case 17:
                layoutResId = R.layout.item_top_speed_data;
                break;
            case 9:
                layoutResId = R.layout.item_tackles_won;
                break;
            // SavesRateViewHolder looks up two extra compare bars and four texts in this layout on
            // top of the compare bar views it inherits.
            case 12:
                layoutResId = R.layout.item_saves_rate_layout;
                break;
            // Type 14 gets the same compare bar layout as 4, 5, 13 and 15, only through a separate
            // case.
            case 14:
                layoutResId = R.layout.item_compare_bar_layout;
                break;
            // CardsViewPhoneHolder uses its six count texts and two pies without null checks, so
            // this layout must contain all of their ids.
            case 16:
                layoutResId = R.layout.item_cards_data;
                break;
        }

        return layoutResId;
    }

    @Override
    protected final void bindStat(ViewHolder holder, int position, int viewType) {
        // Position goes along so the header holder can choose which section label and icon to
        // show; that holder also copes with a null stats.
        if (viewType == 0) {
            ((HeaderViewHolderPhone) holder).setText(position, stats);
        } else if (viewType == 9) {
            final TacklesWonViewHolder viewHolder = (TacklesWonViewHolder) holder;
            // The tackles row shows two stats: the pies take tackles won with its own total value,
            // and the inherited compare bar takes tackles.
            final UEFAStat tacklesWonStats = stats.getTacklesWon();
            viewHolder.setText(tacklesWonStats.getName());
            viewHolder.setData(tacklesWonStats.getTotalValue(), tacklesWonStats.getHomeValue(), tacklesWonStats.getAwayValue());

            final UEFAStat comparedStats = stats.getTackles();
            viewHolder.setTitle(comparedStats.getName());
            viewHolder.setHomeValue(comparedStats.getHomeValue());
            viewHolder.setAwayValue(comparedStats.getAwayValue());

            // Each side is rounded before adding, so the bar total is the sum of the rounded
            // parts: 12.4 and 7.6 become 12 and 8, total 20.
            final int homeValue = Math.round(comparedStats.getHomeValue());
            final int awayValue = Math.round(comparedStats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);

        } else if (viewType == 8) {
            final SpeedPerfViewHolder viewHolder = (SpeedPerfViewHolder) holder;
            final UEFAStat topSpeed = stats.getTopSpeed();
            // Only the top speed stat feeds the numbers here; the two player lookups below are
            // separate and can return null.
            viewHolder.setTopSpeed(topSpeed.getName(), topSpeed.getUnit(), topSpeed.getHomeValue(), topSpeed.getAwayValue());

            final UEFAStatPlayer fastestPlayerHome = stats.getTopSpeedPlayerA();

            // When a player is null, this branch makes no call for that side, so those player
            // views get no new data in this bind.
            if (fastestPlayerHome != null) {
                viewHolder.setHomePlayer(fastestPlayerHome.getImageUrl(), fastestPlayerHome.getName());
            }

            final UEFAStatPlayer fastestPlayerAway = stats.getTopSpeedPlayerB();

            if (fastestPlayerAway != null) {
                viewHolder.setAwayPlayer(fastestPlayerAway.getImageUrl(), fastestPlayerAway.getName());
            }
        } else if (viewType == 17) {
            // Average speed goes through the top speed setter of a holder built with the flag set to
            // true.
            final SpeedPerfViewHolder viewHolder = (SpeedPerfViewHolder) holder;
            // freeKicks holds the average speed stat; no player lookup follows, so this row binds
            // only the name, unit and the two side values.
            final UEFAStat freeKicks = stats.getAverageSpeed();
            String unitText = freeKicks.getUnit();

            viewHolder.setTopSpeed(freeKicks.getName(), unitText, freeKicks.getHomeValue(), freeKicks.getAwayValue());
        } else if (viewType == 1) {
            final AttemptsPhone viewHolder = (AttemptsPhone) holder;

            // Inside-area shots go first and outside-area shots second; AttemptsPhone puts each
            // team's values into that team's shots area view.
            viewHolder.setData(stats.getShotsInsideArea(), stats.getShotsOutsideArea());
        } else if (viewType == 3) {
            final AttemptsTypePhone viewHolder = (AttemptsTypePhone) holder;

            // savesStats holds set-pieces shots and insideStats holds open-play shots; both are
            // passed to setChartData after the total shots.
            final UEFAStat savesStats = stats.getShotsSetPieces();
            final UEFAStat insideStats = stats.getShotsOpenPlay();
            final UEFAStat attemptsStats = stats.getShots();

            // The home title slot gets the open-play name and the away title slot gets the
            // set-pieces name. These are not one title per team.
            viewHolder.setTitles(insideStats.getName(), savesStats.getName());
            // Each side's pie gets that side's total, set-pieces and open-play shots, e.g. home
            // 14, 4 and 10.
            viewHolder.setChartData(attemptsStats, savesStats, insideStats);
        } else if (viewType == 2) {
            final ShotAreaPhone viewHolder = (ShotAreaPhone) holder;

            // Only the accuracy line carries a unit; the on-target, blocked and off-target counts
            // and the attempts count are shown as plain padded numbers.
            final UEFAStat accuracyStats = stats.getShotsAccuracy();
            final String unitText = accuracyStats.getUnit();
            viewHolder.setAccuracy(accuracyStats.getName(), unitText, accuracyStats.getTotalValue(), accuracyStats.getHomeValue(), accuracyStats.getAwayValue());

            final UEFAStat onTargetStats = stats.getShotsOnTarget();
            // Each outcome bar receives the stat's own total value first, not the sum of the home
            // and away values.
            viewHolder.setOnTarget(onTargetStats.getName(), onTargetStats.getTotalValue(), onTargetStats.getHomeValue(), onTargetStats.getAwayValue());

            final UEFAStat blockedStats = stats.getShotsBlocked();
            viewHolder.setBlocked(blockedStats.getName(), blockedStats.getTotalValue(), blockedStats.getHomeValue(), blockedStats.getAwayValue());

            final UEFAStat offTargetStats = stats.getShotsOffTarget();
            viewHolder.setOffTarget(offTargetStats.getName(), offTargetStats.getTotalValue(), offTargetStats.getHomeValue(), offTargetStats.getAwayValue());

            // Attempts has no bar here, only a title and a count per side.
            final UEFAStat attemptsStats = stats.getShots();
            viewHolder.setAttempts(attemptsStats.getName(), attemptsStats.getHomeValue(), attemptsStats.getAwayValue());

        } else if (viewType == 4) {
            final CompareBarViewHolder viewHolder = (CompareBarViewHolder) holder;
            // The local stats shadows the field, which is why the field is reached as this.stats
            // on the right.
            final UEFAStat stats = this.stats.getCorners();

            viewHolder.setTitle(stats.getName());
            viewHolder.setHomeValue(stats.getHomeValue());
            viewHolder.setAwayValue(stats.getAwayValue());

            // Math.round on a float rounds halves up, so 5.5 and 3.2 become 6 and 3 and the bar
            // total is 9.
            final int homeValue = Math.round(stats.getHomeValue());
            final int awayValue = Math.round(stats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);

        } else if (viewType == 5) {
            final CompareBarViewHolder viewHolder = (CompareBarViewHolder) holder;
            // Offsides use the same title, side texts and rounded-sum bar as corners.
            final UEFAStat stats = this.stats.getOffsides();

            viewHolder.setTitle(stats.getName());
            viewHolder.setHomeValue(stats.getHomeValue());
            viewHolder.setAwayValue(stats.getAwayValue());

            final int homeValue = Math.round(stats.getHomeValue());
            final int awayValue = Math.round(stats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 6) {
            final PossessionFieldViewHolderPhone viewHolder = (PossessionFieldViewHolderPhone) holder;
            final UEFAStat possessionStats = this.stats.getBallPossession();
            // Possession goes in one call with its unit; no total is computed here, unlike the
            // compare bar rows.
            viewHolder.setData(possessionStats.getName(), possessionStats.getUnit(), possessionStats.getHomeValue(), possessionStats.getAwayValue());
        } else if (viewType == 7) {
            // The distance row binds three things: a team distance bar, each side's top player by
            // distance, and a second bar for the distance possession stat.
            final UEFAStat distanceStats = this.stats.getDistance();
            final DistancePhone viewHolder = (DistancePhone) holder;

            viewHolder.setTitle(distanceStats.getName());
            // The unit comes first in these DistancePhone setters; they format the value with the
            // unit rather than as a bare number.
            viewHolder.setHomeValue(distanceStats.getUnit(), distanceStats.getHomeValue());
            viewHolder.setAwayValue(distanceStats.getUnit(), distanceStats.getAwayValue());

            final int homeValue = Math.round(distanceStats.getHomeValue());
            final int awayValue = Math.round(distanceStats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);

            // playerDistance supplies the value and unit shown next to each top player, while the
            // player objects supply only image URL and name.
            final UEFAStat playerDistance = this.stats.getDistancePlayerStat();

            final UEFAStatPlayer topPlayerHome = this.stats.getDistancePlayerA();

            if (topPlayerHome != null) {
                viewHolder.setHomePlayer(topPlayerHome.getImageUrl(), playerDistance.getHomeValue(), topPlayerHome.getName(), playerDistance.getUnit());
            }

            final UEFAStatPlayer topPlayerAway = this.stats.getDistancePlayerB();

            if (topPlayerAway != null) {
                viewHolder.setAwayPlayer(topPlayerAway.getImageUrl(), playerDistance.getAwayValue(), topPlayerAway.getName(), playerDistance.getUnit());
            }

            // This stat's name, unit and side values drive the second bar through the possession
            // setters of DistancePhone.
            final UEFAStat possessionStats = this.stats.getDistancePossession();

            String distanceUnit = possessionStats.getUnit();
            viewHolder.setTitlePossession(possessionStats.getName());

            viewHolder.setHomeValuePossession(possessionStats.getHomeValue(), distanceUnit);
            viewHolder.setAwayValuePossession(possessionStats.getAwayValue(), distanceUnit);

            // The second bar also sums rounded sides: 40.4 and 39.6 become 40 and 40, total 80.
            final int homeValuePossession = Math.round(possessionStats.getHomeValue());
            final int awayValuePossession = Math.round(possessionStats.getAwayValue());
            viewHolder.setValuesPossession(homeValuePossession + awayValuePossession, homeValuePossession,
                    awayValuePossession);

        } else if (viewType == 12) {
            final SavesRateViewHolder viewHolder = (SavesRateViewHolder) holder;
            // The compare bar shows saves; the saves rate follows through setText and setData on
            // the same holder.
            final UEFAStat savesStats = this.stats.getSaves();

            viewHolder.setTitle(savesStats.getName());
            viewHolder.setHomeValue(savesStats.getHomeValue());
            viewHolder.setAwayValue(savesStats.getAwayValue());

            final int homeValue = Math.round(savesStats.getHomeValue());
            final int awayValue = Math.round(savesStats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);

            // cleanSheetsStats holds the saves rate stat; its name goes to both per-side rate
            // titles.
            final UEFAStat cleanSheetsStats = this.stats.getSavesRate();

            viewHolder.setText(cleanSheetsStats.getName());
            // The saves rate is cast with (int), which drops the fraction (2.9 becomes 2) rather
            // than rounding as the bar values above do.
            viewHolder.setData((int) cleanSheetsStats.getTotalValue(), (int) cleanSheetsStats.getHomeValue(),
                    (int) cleanSheetsStats.getAwayValue());
        } else if (viewType == 13) {
            final CompareBarViewHolder viewHolder = (CompareBarViewHolder) holder;
            // Turnovers use the plain compare bar binding, with the rounded-sum total.
            final UEFAStat stats = this.stats.getTurnovers();

            viewHolder.setTitle(stats.getName());
            viewHolder.setHomeValue(stats.getHomeValue());
            viewHolder.setAwayValue(stats.getAwayValue());

            final int homeValue = Math.round(stats.getHomeValue());
            final int awayValue = Math.round(stats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 14) {
            final CompareBarViewHolder viewHolder = (CompareBarViewHolder) holder;
            // Clearances are bound the same way as turnovers.
            final UEFAStat stats = this.stats.getClearances();

            viewHolder.setTitle(stats.getName());
            viewHolder.setHomeValue(stats.getHomeValue());
            viewHolder.setAwayValue(stats.getAwayValue());

            final int homeValue = Math.round(stats.getHomeValue());
            final int awayValue = Math.round(stats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 15) {
            final CompareBarViewHolder viewHolder = (CompareBarViewHolder) holder;
            // Fouls committed are bound the same way as turnovers and clearances.
            final UEFAStat stats = this.stats.getFoulsCommitted();

            viewHolder.setTitle(stats.getName());
            viewHolder.setHomeValue(stats.getHomeValue());
            viewHolder.setAwayValue(stats.getAwayValue());

            final int homeValue = Math.round(stats.getHomeValue());
            final int awayValue = Math.round(stats.getAwayValue());
            viewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 16) {
            // The compare bar uses total cards, and the two pies split each side into yellow, red
            // and second-yellow counts.
            final CardsViewPhoneHolder cardsViewHolder = (CardsViewPhoneHolder) holder;
            final UEFAStat cardsStats = this.stats.getTotalCards();
            final UEFAStat redCards = this.stats.getRedCards();
            final UEFAStat yellowCards = this.stats.getYellowCards();
            final UEFAStat secondYellowStats = this.stats.getYellowRedCards();

            cardsViewHolder.setTitle(cardsStats.getName());
            cardsViewHolder.setHomeValue(cardsStats.getHomeValue());
            cardsViewHolder.setAwayValue(cardsStats.getAwayValue());

            final int homeValue = Math.round(cardsStats.getHomeValue());
            final int awayValue = Math.round(cardsStats.getAwayValue());
            cardsViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);

            // The argument order is the total, then home yellow, red and second yellow, then the
            // same three for away; the holder writes them to its count texts 1, 2 and 3 in that
            // order.
            cardsViewHolder.setData(cardsStats.getTotalValue(), yellowCards.getHomeValue(), redCards.getHomeValue(), secondYellowStats.getHomeValue(),
                    yellowCards.getAwayValue(), redCards.getAwayValue(), secondYellowStats.getAwayValue());
        } else if (viewType == 18) {
            // The passes row reuses the shot-area slots: accuracy in the accuracy row, passes in
            // the attempts row, vertical accuracy in the on-target row and horizontal accuracy in
            // the blocked row.
            final AccuracyAreaPhone viewHolder = (AccuracyAreaPhone) holder;

            final UEFAStat accuracyStats = stats.getPassesAccuracy();
            final String unitText = accuracyStats.getUnit();
            // No total is passed here; AccuracyAreaPhone uses home plus away as the bar total.
            viewHolder.setAccuracy(accuracyStats.getName(), unitText, accuracyStats.getHomeValue(), accuracyStats.getAwayValue());

            final UEFAStat passes = stats.getPassesNumbers();
            viewHolder.setPasses(passes.getName(), passes.getHomeValue(), passes.getAwayValue());

            final UEFAStat verticalAccuracy = stats.getPassesAccuracyVertical();
            final String verticalUnitText = verticalAccuracy.getUnit();
            viewHolder.setVerticalAccuracy(verticalAccuracy.getName(), verticalUnitText, verticalAccuracy.getHomeValue(),
                    verticalAccuracy.getAwayValue());

            final UEFAStat horizontalAccuracy = stats.getPassesAccuracyHorizontal();
            final String horizontalUnitText = horizontalAccuracy.getUnit();
            viewHolder.setHorizontalAccuracy(horizontalAccuracy.getName(), horizontalUnitText, horizontalAccuracy.getHomeValue(),
                    horizontalAccuracy.getAwayValue());
        }
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object data, int position, int viewType) {
        // The data argument is ignored, because bindStat reads everything from stats. The cast
        // holds because holders come from createTypedHolder, whose classes all extend ViewHolder.
        bindStat((ViewHolder) holder, position, viewType);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View v, int viewType) {
        // Delegates to createTypedHolder so both creation paths build the same class per view type.
        return createTypedHolder(v, viewType);
    }

    /**
     * 20 is one more than the highest position getItemViewType maps; a new row needs this count
     * raised and its position mapped, or it falls back to type 2.
     */
    @Override
    public final int getItemCount() {
        // Only a single item while the stats are not loaded
        return stats != null ? 20 : 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 2 is the default, so position 1 and any unlisted position get the shots area row.
        // Types 10 and 11 are never produced.
        int viewType = 2;
        switch (position) {
            // These four header positions must match the cases in HeaderViewHolderPhone.setText,
            // which picks the label and icon from the same numbers.
            case 0:
            case 6:
            case 12:
            case 17:
                viewType = 0;
                break;
            case 2:
                viewType = 3;
                break;
            case 3:
                viewType = 1;
                break;
            case 4:
                viewType = 4;
                break;
            case 5:
                viewType = 5;
                break;
            case 7:
                viewType = 6;
                break;
            case 8:
                viewType = 7;
                break;
            // Position 9 gives type 8 (top speed) and position 10 gives type 17 (average speed),
            // so the two speed rows sit next to each other.
            case 9:
                viewType = 8;
                break;
            case 10:
                viewType = 17;
                break;
            // Position 11 gives type 18, the passes row, which shares the shots area layout with
            // type 2.
            case 11:
                viewType = 18;
                break;
            case 13:
                viewType = 9;
                break;
            case 14:
                viewType = 12;
                break;
            case 15:
                viewType = 13;
                break;
            case 16:
                viewType = 14;
                break;
            case 18:
                viewType = 15;
                break;
            case 19:
                viewType = 16;
                break;
        }
        return viewType;
    }

    @Override
    protected final ViewHolder createTypedHolder(View v, int viewType) {
        // Stays null for types with no case, such as 10 and 11, which getItemViewType never
        // yields.
        ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeaderViewHolderPhone(v);
                break;
            case 1:
                holder = new AttemptsPhone(v);
                break;
            case 2:
                holder = new ShotAreaPhone(v);
                break;
            case 3:
                holder = new AttemptsTypePhone(v);
                break;
            // Type 14 is grouped with the other compare bar types here, though getLayoutResId
            // lists it in its own case.
            case 4:
            case 5:
            case 13:
            case 14:
            case 15:
                holder = new CompareBarViewHolder(v);
                break;
            case 6:
                holder = new PossessionFieldViewHolderPhone(v);
                break;
            case 7:
                // DistancePhone is an inner class, so it is built here with this adapter as its
                // enclosing instance, which gives it mContext and imageOptions.
                holder = new DistancePhone(v);
                break;
            case 8:
                // The boolean is the only difference between this holder and the one built for
                // average speed (type 17).
                holder = new SpeedPerfViewHolder(v, false);
                break;
            case 9:
                holder = new TacklesWonViewHolder(v);
                break;
            // SavesRateViewHolder extends CompareBarViewHolder, so the saves bar it inherits is
            // bound like the plain compare rows.
            case 12:
                holder = new SavesRateViewHolder(v);
                break;
            case 16:
                // CardsViewPhoneHolder is also an inner class, created with this adapter as its
                // enclosing instance.
                holder = new CardsViewPhoneHolder(v);
                break;
            case 17:
                holder = new SpeedPerfViewHolder(v, true);
                break;
            case 18:
                holder = new AccuracyAreaPhone(v);
                break;
        }
        return holder;
    }

    /**
     * Possession row for phones; its only change to the base holder is passing false to
     * setIsDrawLineEnable on the inherited possession view.
     */
    public static class PossessionFieldViewHolderPhone extends PossessionFieldViewHolder {

        public PossessionFieldViewHolderPhone(View view) {
            super(view);
            // Hide divider.
            possession.setIsDrawLineEnable(false);
        }
    }

    /**
     * Saves row. The inherited compare bar shows saves, and the extra per-side bars and texts show
     * the saves rate.
     */
    public static class SavesRateViewHolder extends CompareBarViewHolder {

        /**
         * Per-side rate title, rate text and rate bar, alongside the saves compare bar inherited
         * from CompareBarViewHolder.
         */
        private TextView homeSavesTitle;
        private TextView awaySavesTitle;
        private TextView homeSavesValue;
        private TextView awaySavesValue;
        private UEFAMatchStatsCompareBarView homeCompareBar;
        private UEFAMatchStatsCompareBarView awayCompareBar;

        public SavesRateViewHolder(View view) {
            super(view);
            // Any of these six lookups may return null; setText checks both titles and setData
            // checks each bar before use.
            homeCompareBar = (UEFAMatchStatsCompareBarView) view.findViewById(R.id.homeCompareBar);
            awayCompareBar = (UEFAMatchStatsCompareBarView) view.findViewById(R.id.awayCompareBar);
            homeSavesTitle = (TextView) view.findViewById(R.id.homeSavesTitle);
            awaySavesTitle = (TextView) view.findViewById(R.id.awaySavesTitle);
            homeSavesValue = (TextView) view.findViewById(R.id.homeSavesValue);
            awaySavesValue = (TextView) view.findViewById(R.id.awaySavesValue);
        }

        /**
         * Writes the same text to both sides, and only when both title views exist.
         */
        public void setText(String text) {
            if (homeSavesTitle != null && awaySavesTitle != null) {
                homeSavesTitle.setText(text);
                awaySavesTitle.setText(text);
            }
        }

        /**
         * Both side bars share one total: with total 10 and home 7, the home bar gets 10 and 7,
         * and the home text is FormatUtils.getFormattedValue(7) followed by a percent sign. When
         * total is 0, each text is set to 00% whatever the side values are. bindStat passes values
         * already cut to int.
         */
        public void setData(int total, int value, int comparedValue) {
            if (homeCompareBar != null) {
                homeCompareBar.setData(total, value);
            }
            if (homeSavesValue != null && total != 0) {
                homeSavesValue.setText(FormatUtils.getFormattedValue(value) + "%");
            } else homeSavesValue.setText("00%");
            if (awayCompareBar != null) {
                awayCompareBar.setData(total, comparedValue);
            }
            if (awaySavesValue != null && total != 0) {
                awaySavesValue.setText(FormatUtils.getFormattedValue(comparedValue) + "%");
            } else awaySavesValue.setText("00%");
        }
    }

    public class CardsViewPhoneHolder extends CompareBarViewHolder {

        /**
         * Texts 1, 2 and 3 on each side receive the yellow, red and second-yellow counts, in that
         * order, from setData.
         */
        private final UEFATextView homeCardsText1, homeCardsText2, homeCardsText3, awayCardsText1, awayCardsText2,
                awayCardsText3;
        private final UEFAThreeColorsPieChartView homeCardsPie, awayCardsPie;

        /**
         * None of these lookups is checked for null later, so the cards layout must contain every
         * one of these ids.
         */
        public CardsViewPhoneHolder(View view) {
            super(view);

            homeCardsText1 = (UEFATextView) view.findViewById(R.id.homeCardsText1);
            homeCardsText2 = (UEFATextView) view.findViewById(R.id.homeCardsText2);
            homeCardsText3 = (UEFATextView) view.findViewById(R.id.homeCardsText3);
            awayCardsText1 = (UEFATextView) view.findViewById(R.id.awayCardsText1);
            awayCardsText2 = (UEFATextView) view.findViewById(R.id.awayCardsText2);
            awayCardsText3 = (UEFATextView) view.findViewById(R.id.awayCardsText3);
            homeCardsPie = (UEFAThreeColorsPieChartView) view.findViewById(R.id.homePie);
            awayCardsPie = (UEFAThreeColorsPieChartView) view.findViewById(R.id.awayPie);
        }

        /**
         * Sets all six count texts first, then gives each pie the shared total and its side's
         * three counts, then starts both pie animations.
         */
        public void setData(float totalValue, final float yellowCardsHome, final float redCardsHome,
                            final float secondYellowsHome, final float yellowCardsAway, final float redCardsAway,
                            final float secondYellowsAway) {
            homeCardsText1.setText(FormatUtils.getFormattedValue(yellowCardsHome));
            homeCardsText2.setText(FormatUtils.getFormattedValue(redCardsHome));
            homeCardsText3.setText(FormatUtils.getFormattedValue(secondYellowsHome));
            awayCardsText1.setText(FormatUtils.getFormattedValue(yellowCardsAway));
            awayCardsText2.setText(FormatUtils.getFormattedValue(redCardsAway));
            awayCardsText3.setText(FormatUtils.getFormattedValue(secondYellowsAway));
            // Both pies get the same totalValue, so the home and away counts, e.g. 2, 1 and 0
            // against a total of 6, are each measured against one common total.
            homeCardsPie.setData(totalValue, yellowCardsHome, redCardsHome, secondYellowsHome);
            awayCardsPie.setData(totalValue, yellowCardsAway, redCardsAway, secondYellowsAway);
            homeCardsPie.animateStats();
            awayCardsPie.animateStats();
        }
    }

    /**
     * Tackles row: the inherited compare bar plus one pie and one title per side.
     */
    public static class TacklesWonViewHolder extends CompareBarViewHolder {

        private TextView homeTitleText;
        private TextView awayTitleText;
        private UEFAMatchStatsPieChartView homePieChart;
        private UEFAMatchStatsPieChartView awayPieChart;

        public TacklesWonViewHolder(View view) {
            super(view);
            // The pies and titles may be missing from the layout; setText and setData check for
            // null before use.
            homePieChart = (UEFAMatchStatsPieChartView) view.findViewById(R.id.homePieChart);
            awayPieChart = (UEFAMatchStatsPieChartView) view.findViewById(R.id.awayPieChart);
            homeTitleText = (TextView) view.findViewById(R.id.homeTitleText);
            awayTitleText = (TextView) view.findViewById(R.id.awayTitleText);
        }

        /**
         * Writes the same text to both sides, and nothing unless both title views exist.
         */
        public void setText(String text) {
            if (homeTitleText != null && awayTitleText != null) {
                homeTitleText.setText(text);
                awayTitleText.setText(text);
            }
        }

        /**
         * Each pie gets the shared total and its own side value, then animates; a missing pie is
         * skipped without affecting the other.
         */
        public void setData(float totalValue, final float homeValue, final float awayValue) {
            if (homePieChart != null) {
                homePieChart.setData(totalValue, homeValue);
                homePieChart.animateStats();
            }
            if (awayPieChart != null) {
                awayPieChart.setData(totalValue, awayValue);
                awayPieChart.animateStats();
            }
        }
    }

    /**
     * Section header row showing one label from stats with an icon chosen by list position.
     */
    public static class HeaderViewHolderPhone extends ViewHolder {

        private TextView text;

        public HeaderViewHolderPhone(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
        }

        /**
         * Does nothing when stats is null, which is the state where getItemCount reports a single
         * row, and sets nothing for positions other than 0, 6, 12 and 17. The icon goes in the top
         * slot of setCompoundDrawablesWithIntrinsicBounds, so it sits above the label.
         */
        public void setText(int position, UEFAMatchStats stats) {
            if (text != null && stats != null) {
                switch (position) {
                    case 0:
                        text.setText(stats.getAttackingLabel());
                        text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawableAttacking, 0, 0);
                        break;
                    case 6:
                        text.setText(stats.getPerformanceLabel());
                        text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawablePerformance, 0, 0);
                        break;
                    case 12:
                        text.setText(stats.getDefendingLabel());
                        text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawableDefending, 0, 0);
                        break;
                    case 17:
                        text.setText(stats.getDisciplinaryLabel());
                        text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.drawableDisciplinary, 0, 0);
                        break;
                }
            }
        }
    }

    /**
     * Distance row: the inherited compare bar for team distance, one top-player block per side,
     * and a second compare bar with its own title and side texts. It is an inner class because the
     * player setters read mContext and imageOptions from the enclosing adapter.
     */
    public class DistancePhone extends CompareBarViewHolder {

        private TextView homePlayerValue;
        private TextView awayPlayerValue;
        private ImageView homePlayerImage;
        private ImageView awayPlayerImage;
        private TextView homePlayerName;
        private TextView awayPlayerName;
        /**
         * possessionBar, possessionTitle and the two possession texts make up the second bar,
         * written only by the possession setters below.
         */
        private UEFAMatchStatsCompareBarView possessionBar;
        private TextView possessionTitle;
        protected TextView homeValuePossession;
        protected TextView awayValuePossession;

        public DistancePhone(View view) {
            super(view);
            homePlayerValue = (TextView) view.findViewById(R.id.homePlayerValue);
            awayPlayerValue = (TextView) view.findViewById(R.id.awayPlayerValue);
            homePlayerImage = (ImageView) view.findViewById(R.id.homePlayerImage);
            awayPlayerImage = (ImageView) view.findViewById(R.id.awayPlayerImage);
            homePlayerName = (TextView) view.findViewById(R.id.homePlayerName);
            awayPlayerName = (TextView) view.findViewById(R.id.awayPlayerName);
            homeValuePossession = (TextView) view.findViewById(R.id.homeValuePossession);
            awayValuePossession = (TextView) view.findViewById(R.id.awayValuePossession);
            possessionBar = (UEFAMatchStatsCompareBarView) view.findViewById(R.id.possessionBar);
            possessionTitle = (TextView) view.findViewById(R.id.possessionTitle);
        }

        /**
         * An empty or null URL makes the image INVISIBLE, so it keeps its space. Otherwise an
         * image request transformed by imageOptions loads into the view, which is then made
         * visible. The value is formatted with format as its unit.
         */
        public void setAwayPlayer(String pictureUrl, float value, String playerName, String format) {
            if (awayPlayerImage != null) {
                if (TextUtils.isEmpty(pictureUrl)) {
                    awayPlayerImage.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoader.createRequest(UEFAMatchStatsPhoneAdapter.this.mContext, pictureUrl)
                            .transform(UEFAMatchStatsPhoneAdapter.this.imageOptions).into(awayPlayerImage);
                    awayPlayerImage.setVisibility(View.VISIBLE);
                }
            }
            if (awayPlayerValue != null) {
                awayPlayerValue.setText(getFormattedValue(value, format));
            }
            if (awayPlayerName != null) {
                awayPlayerName.setText(playerName);
            }
        }

        /**
         * Writes the inherited awayValue text as a padded value with the unit, e.g. 112.6 is
         * rounded to 113 and then combined with the unit.
         */
        public void setAwayValue(String units, float value) {
            if (awayValue != null) {
                awayValue.setText(getFormattedValue(value, units));
            }
        }

        /**
         * Fills the away text of the second bar with the same padded, unit-bearing format.
         */
        public void setAwayValuePossession(float value, String units) {
            if (awayValuePossession != null) {
                awayValuePossession.setText(getFormattedValue(value, units));
            }
        }

        /**
         * Mirrors setAwayPlayer for the home side: an empty URL hides the image, otherwise it
         * loads and is shown.
         */
        public void setHomePlayer(String pictureUrl, float value, String playerName, String format) {
            if (homePlayerImage != null) {
                if (TextUtils.isEmpty(pictureUrl)) {
                    homePlayerImage.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoader.createRequest(UEFAMatchStatsPhoneAdapter.this.mContext, pictureUrl)
                            .transform(UEFAMatchStatsPhoneAdapter.this.imageOptions).into(homePlayerImage);
                    homePlayerImage.setVisibility(View.VISIBLE);
                }
            }
            if (homePlayerValue != null) {
                homePlayerValue.setText(getFormattedValue(value, format));
            }
            if (homePlayerName != null) {
                homePlayerName.setText(playerName);
            }
        }

        /**
         * Writes the inherited homeValue text with the unit applied, like setAwayValue.
         */
        public void setHomeValue(String units, float value) {
            if (homeValue != null) {
                homeValue.setText(getFormattedValue(value, units));
            }
        }

        public void setHomeValuePossession(float value, String units) {
            if (homeValuePossession != null) {
                homeValuePossession.setText(getFormattedValue(value, units));
            }
        }

        /**
         * Title of the second bar; bindStat sets it from the distance possession stat's name.
         */
        public void setTitlePossession(String title) {
            if (possessionTitle != null) {
                possessionTitle.setText(title);
            }
        }

        /**
         * Drives the second bar. The values are home then away, as passed from bindStat.
         */
        public void setValuesPossession(float totalValue, float... values) {
            // Does for possessionBar what setValues does for the inherited bar; it passes 1000 to
            // animateStats, while the other charts here call it with no argument.
            if (possessionBar != null) {
                possessionBar.setData(totalValue, values);
                possessionBar.animateStats(1000);
            }
        }

        /**
         * Rounds, pads to at least two digits, then passes the result, the unit and an empty
         * string to joinNonEmpty, and gives the joined text and the unit to applyUnitSpan. For
         * example 7.6 becomes 8 and then 08; 123.4 stays 123, because %02d only pads.
         */
        private SpannableString getFormattedValue(float value, String format) {
            return FormatUtils.applyUnitSpan(FormatUtils.joinNonEmpty(String.format("%02d",
                    Math.round(value)), format, ""), format);
        }
    }

    /**
     * Shots area row. Each side has four outcome lines (accuracy, on target, blocked, off target),
     * each with a title, value text and bar, plus a shots title and value with no bar. The fields
     * are protected so AccuracyAreaPhone can reuse the same slots for passes.
     */
    public static class ShotAreaPhone extends ViewHolder {

        protected TextView mHomeAccuracyTitle;
        protected TextView mHomeOnTargetTitle;
        protected TextView mHomeBlockedTitle;
        protected TextView mHomeOffTargetTitle;
        protected TextView mHomeAccuracyValue;
        protected TextView mHomeOnTargetValue;
        protected TextView mHomeBlockedValue;
        protected TextView mHomeOffTargetValue;
        protected UEFAMatchStatsBarView mHomeAccuracyBar;
        protected UEFAMatchStatsBarView mHomeOnTargetBar;
        protected UEFAMatchStatsBarView mHomeBlockedBar;
        protected UEFAMatchStatsBarView mHomeOffTargetBar;
        protected TextView mHomeShotsTitle;
        protected TextView mHomeShotsValue;
        protected TextView mAwayAccuracyTitle;
        protected TextView mAwayOnTargetTitle;
        protected TextView mAwayBlockedTitle;
        protected TextView mAwayOffTargetTitle;
        protected TextView mAwayAccuracyValue;
        protected TextView mAwayOnTargetValue;
        protected TextView mAwayBlockedValue;
        protected TextView mAwayOffTargetValue;
        protected UEFAMatchStatsBarView mAwayAccuracyBar;
        protected UEFAMatchStatsBarView mAwayOnTargetBar;
        protected UEFAMatchStatsBarView mAwayBlockedBar;
        protected UEFAMatchStatsBarView mAwayOffTargetBar;
        protected TextView mAwayShotsTitle;
        protected TextView mAwayShotsValue;

        public ShotAreaPhone(View view) {
            super(view);
            // Any lookup may return null; each setter updates a pair of views only when both the
            // home and away view exist.
            mHomeAccuracyBar = (UEFAMatchStatsBarView) view.findViewById(R.id.homeAccuracyBar);
            mHomeOnTargetBar = (UEFAMatchStatsBarView) view.findViewById(R.id.homeOnTargetBar);
            mHomeBlockedBar = (UEFAMatchStatsBarView) view.findViewById(R.id.homeBlockedBar);
            mHomeOffTargetBar = (UEFAMatchStatsBarView) view.findViewById(R.id.homeOffTargetBar);
            mHomeAccuracyTitle = (TextView) view.findViewById(R.id.homeAccuracyTitle);
            mHomeOnTargetTitle = (TextView) view.findViewById(R.id.homeOnTargetTitle);
            mHomeBlockedTitle = (TextView) view.findViewById(R.id.homeBlockedTitle);
            mHomeOffTargetTitle = (TextView) view.findViewById(R.id.homeOffTargetTitle);
            mHomeAccuracyValue = (TextView) view.findViewById(R.id.homeAccuracyValue);
            mHomeOnTargetValue = (TextView) view.findViewById(R.id.homeOnTargetValue);
            mHomeBlockedValue = (TextView) view.findViewById(R.id.homeBlockedValue);
            mHomeOffTargetValue = (TextView) view.findViewById(R.id.homeOffTargetValue);

            mAwayAccuracyBar = (UEFAMatchStatsBarView) view.findViewById(R.id.awayAccuracyBar);
            mAwayOnTargetBar = (UEFAMatchStatsBarView) view.findViewById(R.id.awayOnTargetBar);
            mAwayBlockedBar = (UEFAMatchStatsBarView) view.findViewById(R.id.awayBlockedBar);
            mAwayOffTargetBar = (UEFAMatchStatsBarView) view.findViewById(R.id.awayOffTargetBar);
            mAwayAccuracyTitle = (TextView) view.findViewById(R.id.awayAccuracyTitle);
            mAwayOnTargetTitle = (TextView) view.findViewById(R.id.awayOnTargetTitle);
            mAwayBlockedTitle = (TextView) view.findViewById(R.id.awayBlockedTitle);
            mAwayOffTargetTitle = (TextView) view.findViewById(R.id.awayOffTargetTitle);
            mAwayAccuracyValue = (TextView) view.findViewById(R.id.awayAccuracyValue);
            mAwayOnTargetValue = (TextView) view.findViewById(R.id.awayOnTargetValue);
            mAwayBlockedValue = (TextView) view.findViewById(R.id.awayBlockedValue);
            mAwayOffTargetValue = (TextView) view.findViewById(R.id.awayOffTargetValue);

            mHomeShotsTitle = (TextView) view.findViewById(R.id.homeShotsTitle);
            mAwayShotsTitle = (TextView) view.findViewById(R.id.awayShotsTitle);
            mHomeShotsValue = (TextView) view.findViewById(R.id.homeShotsValue);
            mAwayShotsValue = (TextView) view.findViewById(R.id.awayShotsValue);
        }

        /**
         * Rounds, then pads to two digits: 4.5 gives 05, 0.2 gives 00, and 12 stays 12.
         */
        protected String getFormattedValue(float value) {
            return String.format("%02d", Math.round(value));
        }

        /**
         * Each bar gets the rounded total and its side's rounded value, e.g. total 55.6 and home
         * 30.2 give 56 and 30. The value text has the unit appended through joinNonEmpty.
         */
        public void setAccuracy(String title, String unit, float value, float homeValue, float awayValue) {
            if (mHomeAccuracyBar != null && mAwayAccuracyBar != null) {
                mHomeAccuracyBar.setData(Math.round(value), Math.round(homeValue));
                mAwayAccuracyBar.setData(Math.round(value), Math.round(awayValue));
                mHomeAccuracyBar.animateStats();
                mAwayAccuracyBar.animateStats();
            }
            if (mHomeAccuracyTitle != null && mAwayAccuracyTitle != null) {
                mHomeAccuracyTitle.setText(title);
                mAwayAccuracyTitle.setText(title);
            }
            if (mHomeAccuracyValue != null && mAwayAccuracyValue != null) {
                mHomeAccuracyValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(homeValue), unit, ""));
                mAwayAccuracyValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(awayValue), unit, ""));
            }
        }

        /**
         * Title and counts only; no bar is updated for attempts.
         */
        public void setAttempts(String title, float homeAttempts, float awayAttempts) {
            if (mHomeShotsTitle != null && mAwayShotsTitle != null) {
                mHomeShotsTitle.setText(title);
                mAwayShotsTitle.setText(title);
            }
            if (mHomeShotsValue != null && mAwayShotsValue != null) {
                mHomeShotsValue.setText(getFormattedValue(homeAttempts));
                mAwayShotsValue.setText(getFormattedValue(awayAttempts));
            }
        }

        /**
         * Same steps as setAccuracy, but the value text carries no unit.
         */
        public void setBlocked(String title, float value, float homeValue, float awayValue) {
            if (mHomeBlockedBar != null && mAwayBlockedBar != null) {
                mHomeBlockedBar.setData(Math.round(value), Math.round(homeValue));
                mAwayBlockedBar.setData(Math.round(value), Math.round(awayValue));
                mHomeBlockedBar.animateStats();
                mAwayBlockedBar.animateStats();
            }
            if (mHomeBlockedTitle != null && mAwayBlockedTitle != null) {
                mHomeBlockedTitle.setText(title);
                mAwayBlockedTitle.setText(title);
            }
            if (mHomeBlockedValue != null && mAwayBlockedValue != null) {
                mHomeBlockedValue.setText(getFormattedValue(homeValue));
                mAwayBlockedValue.setText(getFormattedValue(awayValue));
            }
        }

        /**
         * Same steps as setBlocked, applied to the off-target bars and texts.
         */
        public void setOffTarget(String title, float value, float homeValue, float awayValue) {
            if (mHomeOffTargetBar != null && mAwayOffTargetBar != null) {
                mHomeOffTargetBar.setData(Math.round(value), Math.round(homeValue));
                mAwayOffTargetBar.setData(Math.round(value), Math.round(awayValue));
                mHomeOffTargetBar.animateStats();
                mAwayOffTargetBar.animateStats();
            }
            if (mHomeOffTargetTitle != null && mAwayOffTargetTitle != null) {
                mHomeOffTargetTitle.setText(title);
                mAwayOffTargetTitle.setText(title);
            }
            if (mHomeOffTargetValue != null && mAwayOffTargetValue != null) {
                mHomeOffTargetValue.setText(getFormattedValue(homeValue));
                mAwayOffTargetValue.setText(getFormattedValue(awayValue));
            }
        }

        /**
         * Same steps as setBlocked, applied to the on-target bars and texts.
         */
        public void setOnTarget(String title, float value, float homeValue, float awayValue) {
            if (mHomeOnTargetBar != null && mAwayOnTargetBar != null) {
                mHomeOnTargetBar.setData(Math.round(value), Math.round(homeValue));
                mAwayOnTargetBar.setData(Math.round(value), Math.round(awayValue));
                mHomeOnTargetBar.animateStats();
                mAwayOnTargetBar.animateStats();
            }
            if (mHomeOnTargetTitle != null && mAwayOnTargetTitle != null) {
                mHomeOnTargetTitle.setText(title);
                mAwayOnTargetTitle.setText(title);
            }
            if (mHomeOnTargetValue != null && mAwayOnTargetValue != null) {
                mHomeOnTargetValue.setText(getFormattedValue(homeValue));
                mAwayOnTargetValue.setText(getFormattedValue(awayValue));
            }
        }
    }

    /**
     * Attempts type row: one pie per side, built from total, set-pieces and open-play attempts.
     */
    public static class AttemptsTypePhone extends ViewHolder {

        /**
         * One pie and one title per side; either lookup may return null, and both setters check
         * the pair first.
         */
        private UEFAMatchStatsAttemptsPieChartView homeAttemptsPie;
        private UEFAMatchStatsAttemptsPieChartView awayAttemptsPie;
        private TextView homeAttemptsTitle;
        private TextView awayAttemptsTitle;

        public AttemptsTypePhone(View view) {
            super(view);
            homeAttemptsTitle = (TextView) view.findViewById(R.id.homeAttemptsTitle);
            awayAttemptsTitle = (TextView) view.findViewById(R.id.awayAttemptsTitle);
            homeAttemptsPie = (UEFAMatchStatsAttemptsPieChartView) view.findViewById(R.id.homePie);
            awayAttemptsPie = (UEFAMatchStatsAttemptsPieChartView) view.findViewById(R.id.awayPie);
        }

        /**
         * The two titles are independent. bindStat passes the open-play name first and the
         * set-pieces name second.
         */
        public void setTitles(String homeTitle, String awayTitle) {
            if (homeAttemptsTitle != null && awayAttemptsTitle != null) {
                homeAttemptsTitle.setText(homeTitle);
                awayAttemptsTitle.setText(awayTitle);
            }

        }

        /**
         * Each pie receives, for its side, totalAttemptsStat, then savesStat, then insideBoxStat;
         * bindStat passes total shots, set-pieces shots and open-play shots in that order. Nothing
         * is drawn or animated unless both pies exist.
         */
        public void setChartData(UEFAStat totalAttemptsStat, UEFAStat savesStat, UEFAStat insideBoxStat) {

            if (homeAttemptsPie != null && awayAttemptsPie != null) {
                homeAttemptsPie.setData(
                        totalAttemptsStat.getHomeValue(),
                        savesStat.getHomeValue(),
                        insideBoxStat.getHomeValue());
                awayAttemptsPie.setData(
                        totalAttemptsStat.getAwayValue(),
                        savesStat.getAwayValue(),
                        insideBoxStat.getAwayValue());

                homeAttemptsPie.animateStats();
                awayAttemptsPie.animateStats();
            }
        }
    }

    /**
     * Attempts row: one shots area view per side, showing inside-area and outside-area counts.
     */
    public static class AttemptsPhone extends ViewHolder {

        private UEFAShotsAreaPhoneView homeShotsArea;
        private UEFAShotsAreaPhoneView awayShotsArea;

        public AttemptsPhone(View view) {
            super(view);
            homeShotsArea = (UEFAShotsAreaPhoneView) view.findViewById(R.id.homeShotsArea);
            awayShotsArea = (UEFAShotsAreaPhoneView) view.findViewById(R.id.awayShotsArea);
        }

        /**
         * Both sides get the same names and differ only in their values, each formatted by
         * FormatUtils.getFormattedValue. Nothing is set or animated unless both views exist.
         */
        public void setData(UEFAStat inside, UEFAStat outside) {
            if (homeShotsArea != null && awayShotsArea != null) {
                homeShotsArea.setInsideValue(inside.getName(), FormatUtils.getFormattedValue(inside.getHomeValue()));
                awayShotsArea.setInsideValue(inside.getName(), FormatUtils.getFormattedValue(inside.getAwayValue()));

                homeShotsArea.setOutsideValue(outside.getName(), FormatUtils.getFormattedValue(outside.getHomeValue()));
                awayShotsArea.setOutsideValue(outside.getName(), FormatUtils.getFormattedValue(outside.getAwayValue()));

                homeShotsArea.animateStats();
                awayShotsArea.animateStats();
            }
        }
    }

    /**
     * Passes row built on the shot-area holder. Accuracy, passes, vertical and horizontal accuracy
     * are mapped onto the accuracy, shots, on-target and blocked slots, and the off-target views
     * are hidden.
     */
    public static class AccuracyAreaPhone extends ShotAreaPhone {

        public AccuracyAreaPhone(View view) {
            super(view);
            // These lookups are used without null checks, so the layout must contain both
            // off-target rows and the divider; bindStat's type 18 uses the shots area layout,
            // which supplies them.
            view.findViewById(R.id.awayOffTargetRow).setVisibility(View.GONE);
            view.findViewById(R.id.homeOffTargetRow).setVisibility(View.GONE);
            view.findViewById(R.id.offTargetDivider).setVisibility(View.GONE);

            // The inherited off-target title fields are hidden as well, also without a null check.
            mAwayOffTargetTitle.setVisibility(View.GONE);
            mHomeOffTargetTitle.setVisibility(View.GONE);
        }

        public void setAccuracy(String title, String unit, float homeValue, float awayValue) {
            // The total is home plus away: 85 and 78 give 163, and each bar then gets 163 and its
            // side's rounded value.
            super.setAccuracy(title, unit, homeValue + awayValue, homeValue, awayValue);
        }

        public void setPasses(String passes, float homePasses, float awayPasses) {
            // Passes reuse the shots title and value texts; no bar is involved.
            super.setAttempts(passes, homePasses, awayPasses);
        }

        /**
         * Writes into the on-target slots, with the unit on the value text. The total is rounded
         * after summing: 60.4 and 30.4 give 90.8, rounded to 91, while the sides round to 60 and
         * 30.
         */
        public void setVerticalAccuracy(String title, String unit, float homeValue, float awayValue) {
            if (mHomeOnTargetBar != null && mAwayOnTargetBar != null) {
                float totalValue = homeValue + awayValue;
                mHomeOnTargetBar.setData(Math.round(totalValue), Math.round(homeValue));
                mAwayOnTargetBar.setData(Math.round(totalValue), Math.round(awayValue));
                mHomeOnTargetBar.animateStats();
                mAwayOnTargetBar.animateStats();
            }
            if (mHomeOnTargetTitle != null && mAwayOnTargetTitle != null) {
                mHomeOnTargetTitle.setText(title);
                mAwayOnTargetTitle.setText(title);
            }
            if (mHomeOnTargetValue != null && mAwayOnTargetValue != null) {
                mHomeOnTargetValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(homeValue), unit, ""));
                mAwayOnTargetValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(awayValue), unit, ""));
            }
        }

        /**
         * Same steps as setVerticalAccuracy, but written into the blocked slots.
         */
        public void setHorizontalAccuracy(String title, String unit, float homeValue, float awayValue) {
            if (mHomeBlockedBar != null && mAwayBlockedBar != null) {
                float totalValue = homeValue + awayValue;
                mHomeBlockedBar.setData(Math.round(totalValue), Math.round(homeValue));
                mAwayBlockedBar.setData(Math.round(totalValue), Math.round(awayValue));
                mHomeBlockedBar.animateStats();
                mAwayBlockedBar.animateStats();
            }
            if (mHomeBlockedTitle != null && mAwayBlockedTitle != null) {
                mHomeBlockedTitle.setText(title);
                mAwayBlockedTitle.setText(title);
            }
            if (mHomeBlockedValue != null && mAwayBlockedValue != null) {
                mHomeBlockedValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(homeValue), unit, ""));
                mAwayBlockedValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(awayValue), unit, ""));
            }
        }

        /**
         * The off-target row is hidden in this holder, so this setter throws. bindStat never
         * calls it for type 18.
         */
        @Override
        public void setOffTarget(String title, float value, float homeValue, float awayValue) {
            throw new IllegalStateException("setOffTarget cannot be call with AccuracyAreaPhone");
        }
    }
}
