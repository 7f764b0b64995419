/*
 * Drives a RecyclerView that shows a fixed, sectioned screen of match statistics built from one
 * UEFAMatchStats object, or a single header row while no stats are set. getItemViewType maps each
 * row position to a view type, getLayoutResId and createTypedHolder turn that type into a layout
 * and a holder class, and bindStat reads the matching stats getters and hands names, values and
 * units to the holder. The nested holders look up their child views once by id, skip any view that
 * is absent, and render numbers as zero-padded rounded integers, sometimes with a smaller
 * superscript unit, before starting the chart animations. setData replaces the shared stats field
 * and forces a full rebind.
 */
package com.galvimex.uefa.sdk.matchcenter.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchStats;
import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.bo.UEFAStatPlayer;
import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFAAccuracyFieldView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsCompareBarView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAPossessionFieldView;
import com.galvimex.uefa.sdk.core.views.UEFARuleView;
import com.galvimex.uefa.sdk.core.views.UEFAShotsAreaView;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;
import com.galvimex.uefa.sdk.matchcenter.views.UEFAMatchStatsCardPieChartView;
import com.galvimex.uefa.sdk.matchcenter.views.UEFAMatchStatsUnitPieChartView;

/**
 * Rows are not backed by a per-item list: every bind reads from the single stats field, so the row
 * count, row order and section header positions are hard-coded and spread across getItemCount,
 * getItemViewType, getLayoutResId, createTypedHolder, bindStat and HeaderViewHolder.setText, which
 * must all be changed together.
 */
public class UEFAMatchStatsAdapter extends RecyclerDataAdapter {
    /**
     * Statistics currently shown; null until setData supplies a value. While it is null only the
     * row at position 0, a header, exists, which is why every non-header branch of bindStat reads
     * it without a null check.
     */
    protected UEFAMatchStats stats;
    /**
     * Image transform applied to every player photo request made by DistanceAttViewHolder and
     * SpeedPerfViewHolder; those two holders are inner (non-static) classes so they can reach this
     * field.
     */
    protected ImageOptions imageOptions = new ImageOptions();

    public UEFAMatchStatsAdapter(Context context) {
        super(context, null);
    }

    // Renders a trailing unit as a half-size superscript.
    protected static SpannableString withSuperscriptUnit(String statValue, String unit) {
        final SpannableString result;
        if (statValue != null) {
            result = new SpannableString(statValue);
            // Spans are only added when the text truly ends with the unit. For "65%" with unit
            // "%", both spans cover index 2 to 3, so "65" keeps its normal size and "%" is raised
            // and drawn at half size. An empty or null unit, or a unit that is not a suffix,
            // returns the text without spans.
            if (!TextUtils.isEmpty(unit) && statValue.endsWith(unit)) {
                result.setSpan(new SuperscriptSpan(), statValue.length() - unit.length(), statValue.length(), 0);
                result.setSpan(new RelativeSizeSpan(0.5f), statValue.length() - unit.length(), statValue.length(), 0);
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected void bindItem(BaseViewHolder baseViewHolder, Object item, int position, int viewType) {
        // The cast relies on createTypedHolder having built the holder subclass that bindStat
        // expects for this viewType; binding is driven by position and type, with all data taken
        // from the stats field.
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        bindStat(holder, position, viewType);
    }

    @Override
    public int getItemCount() {
        // With stats there are 22 rows, positions 0 to 21: four section headers and eighteen stat
        // rows. Without stats there is one row, which maps to header type 0;
        // HeaderViewHolder.setText then leaves its text untouched because stats is null.
        return stats != null ? 22 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position-to-type table. Type numbers are not in position order, e.g. position 3 is type
        // 1 and position 10 is type 17. Traced: position 10 gives type 17, which inflates
        // stats_speed_perf, is held by a SpeedPerfViewHolder created with hideExtras true, and is
        // bound with the average speed stat.
        final int type;
        switch (position) {
            // The four section headers at positions 0, 6, 12 and 19 share type 0, so one holder
            // class serves them all; which label and icon a header shows is decided later from its
            // position, not from its type.
            case 0:
            case 6:
            case 12:
            case 19:
                type = 0;
                break;
            // Positions 1 to 5 form the first section: shots area, shot type pies, inside/outside
            // shots, corners and offsides.
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            // Positions 7 to 11 are the second section: possession field, distance, top speed,
            // average speed and passes accuracy; types 17 and 18 were placed here rather than in
            // numeric order.
            case 7:
                type = 6;
                break;
            case 8:
                type = 7;
                break;
            case 9:
                type = 8;
                break;
            case 10:
                type = 17;
                break;
            case 11:
                type = 18;
                break;
            // Positions 13 to 18 are the third section: tackles, tackles won, saves, saves rate,
            // turnovers and clearances; positions 20 and 21 after the last header are fouls and
            // cards.
            case 13:
                type = 9;
                break;
            case 14:
                type = 10;
                break;
            case 15:
                type = 11;
                break;
            case 16:
                type = 12;
                break;
            case 17:
                type = 13;
                break;
            case 18:
                type = 14;
                break;
            case 20:
                type = 15;
                break;
            case 21:
                type = 16;
                break;
            // Only reached for positions outside 0 to 21, which getItemCount never produces.
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int layout;
        // Several types share one layout: the seven plain compare-bar stats (4, 5, 9, 11, 13, 14,
        // 15) all inflate stats_compare_bar, and types 8 and 17 both inflate stats_speed_perf,
        // differing only in the hideExtras flag their holder receives.
        switch (viewType) {
            case 0:
                layout = MatchCenterResources.LayoutRes2.stats_header;
                break;
            case 1:
                layout = MatchCenterResources.LayoutRes2.stats_shots_inside_outside;
                break;
            case 2:
                layout = MatchCenterResources.LayoutRes2.stats_shots_area;
                break;
            case 3:
                layout = MatchCenterResources.LayoutRes2.stats_possession_type;
                break;
            case 4:
            case 5:
            case 9:
            case 11:
            case 13:
            case 14:
            case 15:
                layout = MatchCenterResources.LayoutRes2.stats_compare_bar;
                break;
            case 6:
                layout = MatchCenterResources.LayoutRes2.stats_possession_field;
                break;
            case 7:
                layout = MatchCenterResources.LayoutRes2.stats_distance_att;
                break;
            case 8:
            case 17:
                layout = MatchCenterResources.LayoutRes2.stats_speed_perf;
                break;
            case 10:
                layout = MatchCenterResources.LayoutRes2.stats_tackles_won;
                break;
            case 12:
                layout = MatchCenterResources.LayoutRes2.stats_saves_rate;
                break;
            // Cards use their own layout, but their holder extends CompareBarViewHolder, so the
            // compare-bar ids are looked up in stats_cards as well; any that are absent are simply
            // skipped by the holder's null checks.
            case 16:
                layout = MatchCenterResources.LayoutRes2.stats_cards;
                break;
            case 18:
                layout = MatchCenterResources.LayoutRes2.stats_passes_accuracy;
                break;
            // Any type not listed yields 0; a new row type needs an entry here, in
            // getItemViewType, createTypedHolder and bindStat.
            default:
                layout = 0;
                break;
        }
        return layout;
    }

    /**
     * Dispatches on viewType and casts the holder to the class createTypedHolder built for that
     * type. Each branch pulls one or more UEFAStat objects from stats and passes their names,
     * units and home/away floats on; stat names become the row titles, shown identically on both
     * sides.
     */
    protected void bindStat(ViewHolder holder, int position, int viewType) {
        if (viewType == 0) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.setText(position, stats);
        } else if (viewType == 3) {
            final PossessionTypeViewHolder possessionTypeViewHolder = (PossessionTypeViewHolder) holder;

            final UEFAStat openPlayStat = stats.getShotsOpenPlay();
            final UEFAStat setPiecesStat = stats.getShotsSetPieces();
            final UEFAStat attemptsStat = stats.getShots();
            possessionTypeViewHolder.bindOpenPlay(openPlayStat.getName(), attemptsStat, openPlayStat.getHomeValue(), openPlayStat.getAwayValue());
            possessionTypeViewHolder.bindSetPieces(setPiecesStat.getName(), attemptsStat, setPiecesStat.getHomeValue(), setPiecesStat.getAwayValue());
        } else if (viewType == 2) {
            final ShotsAreaViewHolder possessionTypeViewHolder = (ShotsAreaViewHolder) holder;

            final UEFAStat onTargetStat = stats.getShotsOnTarget();
            possessionTypeViewHolder.bindOnTarget(onTargetStat.getName(), onTargetStat.getHomeValue(), onTargetStat.getAwayValue());

            final UEFAStat offTargetStat = stats.getShotsOffTarget();
            possessionTypeViewHolder.bindOffTarget(offTargetStat.getName(), offTargetStat.getHomeValue(), offTargetStat.getAwayValue());

            final UEFAStat blockedStat = stats.getShotsBlocked();
            possessionTypeViewHolder.bindBlocked(blockedStat.getName(), blockedStat.getHomeValue(), blockedStat.getAwayValue());

            final UEFAStat attemptsStat = stats.getShots();
            possessionTypeViewHolder.setAttempts(attemptsStat.getName(), attemptsStat.getHomeValue(), attemptsStat.getAwayValue());

            final UEFAStat accuracyStat = stats.getShotsAccuracy();
            possessionTypeViewHolder.setAccuracy(accuracyStat.getName(), accuracyStat.getUnit(), accuracyStat.getHomeValue(), accuracyStat.getAwayValue());
        } else if (viewType == 1) {
            // The inside-area and outside-area stats are passed whole; the holder splits each into
            // home and away values for the two pitch views.
            final ShotsInsideOutsideViewHolder shotAreaViewHolder = (ShotsInsideOutsideViewHolder) holder;
            shotAreaViewHolder.setData(stats.getShotsInsideArea(), stats.getShotsOutsideArea());
        } else if (viewType == 5) {
            // Compare-bar pattern shared by offsides, corners, tackles, saves, turnovers,
            // clearances, fouls and cards: the value texts get the raw floats, the bar gets
            // rounded ints with their sum as total. Example: home 5.4, away 3.6 shows "05" and
            // "04" and calls setValues(9, 5, 4). When both round to 0 the bar receives total 0.
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getOffsides();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 4) {
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getCorners();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 6) {
            final PossessionFieldViewHolder possessionFieldViewHolder = (PossessionFieldViewHolder) holder;
            final UEFAStat ballPossession = stats.getBallPossession();
            possessionFieldViewHolder.setData(ballPossession.getName(), ballPossession.getUnit(),
                    ballPossession.getHomeValue(), ballPossession.getAwayValue());
        } else if (viewType == 7) {
            // Distance row: team distance and distance in possession go to text pairs, then
            // setTopDistance receives the player distance pair together with the team distance
            // values, so each side's chart gets both numbers for that side.
            final DistanceAttViewHolder distanceAttViewHolder = (DistanceAttViewHolder) holder;
            final UEFAStat distance = stats.getDistance();
            distanceAttViewHolder.setDistance(distance.getName(), distance.getUnit(), distance.getHomeValue(), distance.getAwayValue());

            final UEFAStat distancePossession = stats.getDistancePossession();
            distanceAttViewHolder.setDistancePossession(distancePossession.getName(), distancePossession.getUnit(), distancePossession.getHomeValue(), distancePossession.getAwayValue());

            final UEFAStat distancePlayerStat = stats.getDistancePlayerStat();
            distanceAttViewHolder.setTopDistance(distancePlayerStat.getName(), distancePlayerStat.getUnit(), distancePlayerStat.getHomeValue(),
                    distancePlayerStat.getAwayValue(), distance.getHomeValue(), distance.getAwayValue());

            // Player photo, shared distance label and name are only bound when the corresponding
            // player object is non-null; both sides use the same getDistancePlayerLabel text.
            final UEFAStatPlayer distancePlayerA = stats.getDistancePlayerA();
            if (distancePlayerA != null) {
                distanceAttViewHolder.setHomePlayer(distancePlayerA.getImageUrl(), stats.getDistancePlayerLabel(), distancePlayerA.getName());
            }
            final UEFAStatPlayer distancePlayerB = stats.getDistancePlayerB();
            if (distancePlayerB != null) {
                distanceAttViewHolder.setAwayPlayer(distancePlayerB.getImageUrl(), stats.getDistancePlayerLabel(), distancePlayerB.getName());
            }
        } else if (viewType == 8) {
            // Top speed row, held by a SpeedPerfViewHolder created with hideExtras false, so its
            // player photo and name containers stay visible and are filled below.
            final SpeedPerfViewHolder distanceAttViewHolder = (SpeedPerfViewHolder) holder;
            final UEFAStat distance = stats.getTopSpeed();
            distanceAttViewHolder.setTopSpeed(distance.getName(), distance.getUnit(), distance.getHomeValue(), distance.getAwayValue());
            final UEFAStatPlayer distancePlayerA = stats.getTopSpeedPlayerA();
            if (distancePlayerA != null) {
                distanceAttViewHolder.setHomePlayer(distancePlayerA.getImageUrl(), distancePlayerA.getName());
            }
            final UEFAStatPlayer distancePlayerB = stats.getTopSpeedPlayerB();
            if (distancePlayerB != null) {
                distanceAttViewHolder.setAwayPlayer(distancePlayerB.getImageUrl(), distancePlayerB.getName());
            }
        } else if (viewType == 17) {
            // Average speed reuses setTopSpeed on a holder built with hideExtras true; no player
            // data is bound because that holder's player containers were set to GONE at
            // construction.
            final SpeedPerfViewHolder distanceAttViewHolder = (SpeedPerfViewHolder) holder;
            final UEFAStat distance = stats.getAverageSpeed();
            distanceAttViewHolder.setTopSpeed(distance.getName(), distance.getUnit(), distance.getHomeValue(), distance.getAwayValue());
        } else if (viewType == 9) {
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getTackles();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 10) {
            // Tackles won needs two stats: the pies take total tackles, rounded to ints, as their
            // first value and tackles won as the second, e.g. 12 tackles with 7 won gives
            // setData(12, 7) for that side.
            final TacklesWonViewHolder tacklesWonViewHolder = (TacklesWonViewHolder) holder;
            final UEFAStat stat = stats.getTacklesWon();
            tacklesWonViewHolder.setText(stat.getName());
            final UEFAStat tackles = stats.getTackles();
            tacklesWonViewHolder.setData(Math.round(tackles.getHomeValue()),
                    Math.round(tackles.getAwayValue()), stat.getHomeValue(), stat.getAwayValue());
        } else if (viewType == 11) {
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getSaves();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 12) {
            // Saves rate values are cast to int, which truncates rather than rounds: 66.7 becomes
            // 66. The total comes from getTotalValue and is used as each bar's scale.
            final SavesRateViewHolder compareBarViewHolder = (SavesRateViewHolder) holder;
            final UEFAStat stat = stats.getSavesRate();
            compareBarViewHolder.setText(stat.getName());
            compareBarViewHolder.setData((int) stat.getTotalValue(), (int) stat.getHomeValue(), (int) stat.getAwayValue());
        } else if (viewType == 13) {
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getTurnovers();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 14) {
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getClearances();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 15) {
            final CompareBarViewHolder compareBarViewHolder = (CompareBarViewHolder) holder;
            final UEFAStat stat = stats.getFoulsCommitted();
            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
        } else if (viewType == 16) {
            // Cards first fill the inherited compare bar from total cards exactly like the other
            // compare rows, then pass each side's total and its yellow-red, yellow and red counts,
            // in that order, to the six card charts.
            final CardsViewHolder compareBarViewHolder = (CardsViewHolder) holder;
            final UEFAStat stat = stats.getTotalCards();
            final UEFAStat yellowRedCards = stats.getYellowRedCards();
            final UEFAStat yellowCards = stats.getYellowCards();
            final UEFAStat redCards = stats.getRedCards();

            compareBarViewHolder.setTitle(stat.getName());
            compareBarViewHolder.setHomeValue(stat.getHomeValue());
            compareBarViewHolder.setAwayValue(stat.getAwayValue());
            final int homeValue = Math.round(stat.getHomeValue());
            final int awayValue = Math.round(stat.getAwayValue());
            compareBarViewHolder.setValues(homeValue + awayValue, homeValue, awayValue);
            compareBarViewHolder.setData(stat.getHomeValue(), stat.getAwayValue(),
                    yellowRedCards.getHomeValue(), yellowCards.getHomeValue(), redCards.getHomeValue(),
                    yellowRedCards.getAwayValue(), yellowCards.getAwayValue(), redCards.getAwayValue());
        } else if (viewType == 18) {
            // Four setters fill the texts, bars and field; animate is called last so the field and
            // bars animate with the values just set.
            final PassesAccuracyViewHolder compareBarViewHolder = (PassesAccuracyViewHolder) holder;
            final UEFAStat accuracy = stats.getPassesAccuracy();
            compareBarViewHolder.setAccuracy(accuracy.getName(), accuracy.getUnit(), accuracy.getHomeValue(), accuracy.getAwayValue());
            final UEFAStat passes = stats.getPassesNumbers();
            compareBarViewHolder.setPasses(passes.getName(), passes.getHomeValue(), passes.getAwayValue());
            final UEFAStat vertical = stats.getPassesAccuracyVertical();
            compareBarViewHolder.setVertical(vertical.getName(), vertical.getUnit(), vertical.getHomeValue(), vertical.getAwayValue());
            final UEFAStat horizontal = stats.getPassesAccuracyHorizontal();
            compareBarViewHolder.setHorizontal(horizontal.getName(), horizontal.getUnit(), horizontal.getHomeValue(), horizontal.getAwayValue());
            compareBarViewHolder.animate();
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return createTypedHolder(view, viewType);
    }

    protected ViewHolder createTypedHolder(View v, int viewType) {
        ViewHolder holder = null;
        // Returns null for any type without a case; each case must match the class bindStat casts
        // to for the same type.
        switch (viewType) {
            case 0:
                holder = new HeaderViewHolder(v);
                break;
            case 3:
                holder = new PossessionTypeViewHolder(v);
                break;
            case 2:
                holder = new ShotsAreaViewHolder(v);
                break;
            case 1:
                holder = new ShotsInsideOutsideViewHolder(v);
                break;
            case 4:
            case 5:
            case 9:
            case 11:
            case 13:
            case 14:
            case 15:
                holder = new CompareBarViewHolder(v);
                break;
            case 6:
                holder = new PossessionFieldViewHolder(v);
                break;
            case 7:
                holder = new DistanceAttViewHolder(v);
                break;
            case 8:
                // Types 8 and 17 share class and layout; the boolean decides whether the player
                // photo and name containers are hidden for this holder's whole life.
                holder = new SpeedPerfViewHolder(v, false);
                break;
            case 17:
                holder = new SpeedPerfViewHolder(v, true);
                break;
            case 10:
                holder = new TacklesWonViewHolder(v);
                break;
            case 12:
                holder = new SavesRateViewHolder(v);
                break;
            case 16:
                holder = new CardsViewHolder(v);
                break;
            case 18:
                holder = new PassesAccuracyViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Returns the object last passed to setData, or null if none has been set.
     */
    public final UEFAMatchStats getMatchStats() {
        return stats;
    }

    /**
     * Stores the object as given and rebinds every row via notifyDataSetChanged; moving between
     * null and non-null stats also switches getItemCount between 1 and 22.
     */
    public final void setData(final UEFAMatchStats stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }

    /**
     * Saves rate row: one compare bar per side, each scaled by the total and filled with that
     * side's value, plus a percent text and the stat name on each side.
     */
    public static class SavesRateViewHolder extends ViewHolder {
        private UEFAMatchStatsCompareBarView homeBar;
        private UEFAMatchStatsCompareBarView awayBar;
        private TextView homeTitle;
        private TextView awayTitle;
        private TextView homeValue;
        private TextView awayValue;

        public SavesRateViewHolder(View itemView) {
            super(itemView);
            homeBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(MatchCenterResources.IdRes.home_saves_rate_bar);
            awayBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(MatchCenterResources.IdRes.away_saves_rate_bar);
            homeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.saves_rate_home_title);
            awayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.saves_rate_away_title);
            homeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.saves_rate_home_value);
            awayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.saves_rate_away_value);
        }

        /**
         * A total of 0 shows "00%" on both sides and skips updating the away bar. Otherwise the
         * text is FormatUtils.getFormattedValue of the side value followed by "%", and each bar
         * gets the total as scale and the side value as its amount.
         */
        public void setData(int total, int homeValue, int awayValue) {
            if (homeBar != null) {
                homeBar.setData(total, homeValue);
            }
            if (this.homeValue != null && total != 0) {
                this.homeValue.setText(FormatUtils.getFormattedValue(homeValue) + "%");
            } else {
                this.homeValue.setText("00%");
            }
            if (awayBar != null && total != 0) {
                awayBar.setData(total, awayValue);
            }
            if (this.awayValue != null && total != 0) {
                this.awayValue.setText(FormatUtils.getFormattedValue(awayValue) + "%");
            } else {
                this.awayValue.setText("00%");
            }
        }

        /**
         * Same title on both sides; nothing is set unless both title views exist.
         */
        public void setText(String text) {
            if (homeTitle != null && awayTitle != null) {
                homeTitle.setText(text);
                awayTitle.setText(text);
            }
        }
    }

    /**
     * Tackles row: one pie chart per side plus a title on each side.
     */
    public static class TacklesWonViewHolder extends ViewHolder {
        private UEFAMatchStatsPieChartView homeTacklesPie;
        private UEFAMatchStatsPieChartView awayTacklesPie;
        private TextView homeTitle;
        private TextView awayTitle;

        public TacklesWonViewHolder(View itemView) {
            super(itemView);
            homeTacklesPie = (UEFAMatchStatsPieChartView) itemView.findViewById(MatchCenterResources.IdRes.home_tackles_pie);
            awayTacklesPie = (UEFAMatchStatsPieChartView) itemView.findViewById(MatchCenterResources.IdRes.away_tackles_pie);
            homeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.tackles_home_title);
            awayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.tackles_away_title);
        }

        /**
         * ht and at are each side's total tackles and hw and aw the tackles won; each pie receives
         * the total first and the won count second.
         */
        public void setData(float ht, float at, float hw, float aw) {
            if (homeTacklesPie != null) {
                homeTacklesPie.setData(ht, hw);
            }
            if (awayTacklesPie != null) {
                awayTacklesPie.setData(at, aw);
            }
        }

        /**
         * Writes the same text to both titles, only when both views were found.
         */
        public void setText(String text) {
            if (homeTitle != null && awayTitle != null) {
                homeTitle.setText(text);
                awayTitle.setText(text);
            }
        }
    }

    /**
     * Adds six card pie charts, three per side, to the inherited compare bar, title and value
     * texts.
     */
    public static class CardsViewHolder extends CompareBarViewHolder {
        private UEFAMatchStatsCardPieChartView homeYellowCardsChart;
        private UEFAMatchStatsCardPieChartView homeYellowRedCardsChart;
        private UEFAMatchStatsCardPieChartView homeRedCardsChart;
        private UEFAMatchStatsCardPieChartView awayYellowCardsChart;
        private UEFAMatchStatsCardPieChartView awayYellowRedCardsChart;
        private UEFAMatchStatsCardPieChartView awayRedCardsChart;

        public CardsViewHolder(View itemView) {
            super(itemView);
            homeYellowCardsChart = (UEFAMatchStatsCardPieChartView) itemView.findViewById(MatchCenterResources.IdRes.home_yellow_cards_chart);
            homeYellowRedCardsChart = (UEFAMatchStatsCardPieChartView) itemView.findViewById(MatchCenterResources.IdRes.home_yellow_red_cards_chart);
            homeRedCardsChart = (UEFAMatchStatsCardPieChartView) itemView.findViewById(MatchCenterResources.IdRes.home_red_cards_chart);

            awayYellowCardsChart = (UEFAMatchStatsCardPieChartView) itemView.findViewById(MatchCenterResources.IdRes.away_yellow_cards_chart);
            awayYellowRedCardsChart = (UEFAMatchStatsCardPieChartView) itemView.findViewById(MatchCenterResources.IdRes.away_yellow_red_cards_chart);
            awayRedCardsChart = (UEFAMatchStatsCardPieChartView) itemView.findViewById(MatchCenterResources.IdRes.away_red_cards_chart);
        }

        /**
         * Each chart gets an index (0 for the charts bound from hyr or air, 1 for yellow, 2 for
         * red), the side's total cards and that side's count; the first two arguments are home and
         * away totals, the next three home counts, the last three away counts.
         */
        public void setData(float h, float a, float hyr, float hy, float hr, float air, float ay, float ar) {
            if (homeYellowRedCardsChart != null) {
                homeYellowRedCardsChart.setData(0, h, hyr);
            }
            if (homeYellowCardsChart != null) {
                homeYellowCardsChart.setData(1, h, hy);
            }
            if (homeRedCardsChart != null) {
                homeRedCardsChart.setData(2, h, hr);
            }

            if (awayYellowRedCardsChart != null) {
                awayYellowRedCardsChart.setData(0, a, air);
            }
            if (awayYellowCardsChart != null) {
                awayYellowCardsChart.setData(1, a, ay);
            }
            if (awayRedCardsChart != null) {
                awayRedCardsChart.setData(2, a, ar);
            }
        }
    }

    /**
     * Passes row: accuracy texts and bars, pass counts, horizontal and vertical accuracy with
     * superscript units, and an accuracy field view.
     */
    public static class PassesAccuracyViewHolder extends ViewHolder {
        private TextView accuracyHomeTitle;
        private TextView accuracyAwayTitle;
        private TextView accuracyHomeValue;
        private TextView accuracyAwayValue;

        private UEFAMatchStatsBarView accuracyHomeBar;
        private UEFAMatchStatsBarView accuracyAwayBar;

        private TextView passesHomeValue;
        private TextView passesAwayValue;

        private TextView passesHomeTitle;
        private TextView passesAwayTitle;

        private TextView horizontalHomeTitle;
        private TextView horizontalAwayTitle;

        private TextView horizontalHomeValue;
        private TextView horizontalAwayValue;

        private TextView verticalHomeTitle;
        private TextView verticalAwayTitle;

        private TextView verticalHomeValue;
        private TextView verticalAwayValue;

        private UEFAAccuracyFieldView accuracyField;

        public PassesAccuracyViewHolder(View itemView) {
            super(itemView);
            accuracyHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_accuracy_home_title);
            accuracyAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_accuracy_away_title);

            accuracyHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_accuracy_home_value);
            accuracyAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_accuracy_away_value);

            accuracyHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(MatchCenterResources.IdRes.passes_accuracy_home_bar);
            accuracyAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(MatchCenterResources.IdRes.passes_accuracy_away_bar);

            passesHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_home_value);
            passesAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_away_value);

            passesHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_home_title);
            passesAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.passes_away_title);

            horizontalHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.horizontal_home_title);
            horizontalAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.horizontal_away_title);

            horizontalHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.horizontal_home_value);
            horizontalAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.horizontal_away_value);

            verticalHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.vertical_home_title);
            verticalAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.vertical_away_title);

            verticalHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.vertical_home_value);
            verticalAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.vertical_away_value);

            accuracyField = (UEFAAccuracyFieldView) itemView.findViewById(MatchCenterResources.IdRes.stats_field);
        }

        /**
         * Runs the 2000 ms animations on the field and on both accuracy bars; the bars only
         * animate when both exist.
         */
        public void animate() {
            if (accuracyField != null) {
                accuracyField.animateStats(2000);
            }
            if (accuracyHomeBar != null && accuracyAwayBar != null) {
                accuracyHomeBar.animateStats(2000);
                accuracyAwayBar.animateStats(2000);
            }
        }

        /**
         * Joins the zero-padded number with the unit using an empty separator, then raises the
         * unit; e.g. 83 with "%" becomes "83" plus a half-size superscript "%".
         */
        private SpannableString formatWithUnit(float value, String unit) {
            return withSuperscriptUnit(FormatUtils.joinNonEmpty(getFormattedValue(value), unit, ""), unit);
        }

        /**
         * Rounds, then pads to at least two digits: 7.5 gives "08", 123 gives "123", and -4 gives
         * "-4"; Math.round(float) returns an int, which matches %d.
         */
        private String getFormattedValue(float value) {
            return String.format("%02d", Math.round(value));
        }

        /**
         * Accuracy text has no superscript span. The bars are scaled to 100 and take the value
         * cast to int, so 84.9 shows "85" in text while the bar gets 84.
         */
        public void setAccuracy(String title, String unit, float home, float away) {
            if (accuracyHomeTitle != null && accuracyAwayTitle != null) {
                accuracyHomeTitle.setText(title);
                accuracyAwayTitle.setText(title);
            }
            if (accuracyHomeValue != null && accuracyAwayTitle != null) {
                accuracyHomeValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(home), unit, ""));
                accuracyAwayValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(away), unit, ""));
            }
            if (accuracyHomeBar != null && accuracyAwayBar != null) {
                accuracyHomeBar.setData(100f, (int) home);
                accuracyAwayBar.setData(100f, (int) away);
            }

        }

        /**
         * Same as setVertical but for the horizontal pair; both use formatWithUnit so the unit is
         * rendered as a superscript.
         */
        public void setHorizontal(String title, String unit, float home, float away) {
            if (horizontalHomeTitle != null && horizontalAwayTitle != null) {
                horizontalHomeTitle.setText(title);
                horizontalAwayTitle.setText(title);
            }
            if (horizontalHomeValue != null && horizontalAwayValue != null) {
                horizontalHomeValue.setText(formatWithUnit(home, unit));
                horizontalAwayValue.setText(formatWithUnit(away, unit));
            }
        }

        /**
         * Pass counts are shown without a unit, only rounded and zero-padded.
         */
        public void setPasses(String title, float home, float away) {
            if (passesHomeValue != null && passesAwayValue != null) {
                passesHomeValue.setText(getFormattedValue(home));
                passesAwayValue.setText(getFormattedValue(away));
            }
            if (passesHomeTitle != null && passesAwayTitle != null) {
                passesHomeTitle.setText(title);
                passesAwayTitle.setText(title);
            }
        }

        public void setVertical(String title, String unit, float home, float away) {
            if (verticalHomeTitle != null && verticalAwayTitle != null) {
                verticalHomeTitle.setText(title);
                verticalAwayTitle.setText(title);
            }
            if (verticalHomeValue != null && verticalAwayValue != null) {
                verticalHomeValue.setText(formatWithUnit(home, unit));
                verticalAwayValue.setText(formatWithUnit(away, unit));
            }
        }
    }

    /**
     * Section header: a single text view whose label and icon depend on the row position.
     */
    public static class HeaderViewHolder extends ViewHolder {
        protected TextView text;

        public HeaderViewHolder(View v) {
            super(v);
            text = (TextView) itemView.findViewById(MatchCenterResources.IdRes.text);
        }

        /**
         * Positions 0, 6, 12 and 19 match the type-0 rows from getItemViewType; the icon is placed
         * as the top compound drawable, above the text. Any other position, or null stats, leaves
         * the view unchanged.
         */
        public void setText(int position, UEFAMatchStats stats) {
            if (text != null && stats != null) {
                if (position == 0) {
                    text.setText(stats.getAttackingLabel());
                    text.setCompoundDrawablesWithIntrinsicBounds(0, MatchCenterResources.DrawableRes.ic_stats_attacking, 0, 0);
                } else if (position == 6) {
                    text.setText(stats.getPerformanceLabel());
                    text.setCompoundDrawablesWithIntrinsicBounds(0, MatchCenterResources.DrawableRes.ic_stats_performance, 0, 0);
                } else if (position == 12) {
                    text.setText(stats.getDefendingLabel());
                    text.setCompoundDrawablesWithIntrinsicBounds(0, MatchCenterResources.DrawableRes.ic_stats_defending, 0, 0);
                } else if (position == 19) {
                    text.setText(stats.getDisciplinaryLabel());
                    text.setCompoundDrawablesWithIntrinsicBounds(0, MatchCenterResources.DrawableRes.ic_stats_disciplinary, 0, 0);
                }
            }
        }
    }

    /**
     * Title, home and away value texts and one horizontal comparison bar; extended by
     * CardsViewHolder.
     */
    public static class CompareBarViewHolder extends ViewHolder {
        private UEFAMatchStatsCompareBarView compareBar;

        private TextView title;
        protected TextView homeValue;
        protected TextView awayValue;

        public CompareBarViewHolder(View v) {
            super(v);
            homeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.home_value);
            awayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.away_value);
            compareBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(MatchCenterResources.IdRes.compare_bar);
            title = (TextView) itemView.findViewById(MatchCenterResources.IdRes.title);
        }

        /**
         * Rounds and pads to two digits, e.g. 3.6 gives "04".
         */
        private String getFormattedValue(float value) {
            return String.format("%02d", Math.round(value));
        }

        public void setAwayValue(float awayValue) {
            if (this.awayValue != null) {
                this.awayValue.setText(getFormattedValue(awayValue));
            }
        }

        public void setHomeValue(float homeValue) {
            if (this.homeValue != null) {
                this.homeValue.setText(getFormattedValue(homeValue));
            }
        }

        public void setTitle(String title) {
            if (this.title != null) {
                this.title.setText(title);
            }
        }

        /**
         * Passes the total and the per-side amounts straight to the bar, then starts a 1000 ms
         * animation, so every rebind replays it.
         */
        public void setValues(float total, float... values) {
            if (this.compareBar != null) {
                this.compareBar.setData(total, values);
                this.compareBar.animateStats(1000);
            }
        }
    }

    /**
     * Possession row: shared title, value texts with superscript unit and a field view showing
     * both sides' possession.
     */
    public static class PossessionFieldViewHolder extends ViewHolder {
        protected TextView homeValue;
        protected TextView awayValue;
        protected TextView homeTitle;
        protected TextView awayTitle;
        protected UEFAPossessionFieldView possession;

        public PossessionFieldViewHolder(View v) {
            super(v);
            possession = (UEFAPossessionFieldView) itemView.findViewById(MatchCenterResources.IdRes.stats_field);
            homeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.home_title);
            awayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.away_title);
            homeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.home_value);
            awayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.away_value);
        }

        /**
         * Rounds to an int, pads to two digits, joins the unit with no separator and raises it,
         * e.g. 54.6 with "%" gives "55" plus superscript "%".
         */
        protected SpannableString getFormattedValue(float value, String unit) {
            return withSuperscriptUnit(FormatUtils.joinNonEmpty(String.format("%02d", Math.round(value)), unit, ""), unit);
        }

        /**
         * The field view receives the unrounded floats while the texts show rounded values, then
         * animates for 1500 ms.
         */
        public void setData(String title, String unit, float homeValue, float awayValue) {
            if (this.awayTitle != null && homeTitle != null) {
                this.homeTitle.setText(title);
                this.awayTitle.setText(title);
            }
            if (this.homeValue != null && this.awayValue != null) {
                this.homeValue.setText(getFormattedValue(homeValue, unit));
                this.awayValue.setText(getFormattedValue(awayValue, unit));
            }
            if (possession != null) {
                possession.setData(homeValue, awayValue);
                possession.animateStats(1500);
            }
        }
    }

    /**
     * Distance row holder; it is an inner class so it can use the adapter's imageOptions for
     * player photos.
     */
    public class DistanceAttViewHolder extends ViewHolder {
        private TextView distanceHomeValue;
        private TextView distanceAwayValue;

        private TextView distanceHomeTitle;
        private TextView distanceAwayTitle;

        private TextView homeDistanceLabel;
        private TextView awayDistanceLabel;

        private TextView homePlayerName;
        private TextView awayPlayerName;

        private TextView distancePossessionHomeValue;
        private TextView distancePossessionAwayValue;

        private TextView distancePossessionHomeTitle;
        private TextView distancePossessionAwayTitle;

        private UEFAMatchStatsUnitPieChartView topDistanceHomeChart;
        private UEFAMatchStatsUnitPieChartView topDistanceAwayChart;

        private ImageView homePhoto;
        private ImageView awayPhoto;

        public DistanceAttViewHolder(View v) {
            super(v);
            distanceHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_home_value);
            distanceAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_away_value);
            distanceHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_home_title);
            distanceAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_away_title);

            distancePossessionHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_possession_home_value);
            distancePossessionAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_possession_away_value);
            distancePossessionHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_possession_home_title);
            distancePossessionAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.distance_possession_away_title);

            topDistanceHomeChart = (UEFAMatchStatsUnitPieChartView) itemView.findViewById(MatchCenterResources.IdRes.top_distance_home_chart);
            topDistanceAwayChart = (UEFAMatchStatsUnitPieChartView) itemView.findViewById(MatchCenterResources.IdRes.top_distance_away_chart);

            homeDistanceLabel = (TextView) itemView.findViewById(MatchCenterResources.IdRes.home_distance_label);
            awayDistanceLabel = (TextView) itemView.findViewById(MatchCenterResources.IdRes.away_distance_label);

            homePhoto = (ImageView) v.findViewById(MatchCenterResources.IdRes.home_player_photo);
            awayPhoto = (ImageView) v.findViewById(MatchCenterResources.IdRes.away_player_photo);
            homePlayerName = (TextView) v.findViewById(MatchCenterResources.IdRes.home_player_name);
            awayPlayerName = (TextView) v.findViewById(MatchCenterResources.IdRes.away_player_name);
        }

        /**
         * Unlike the superscript helpers, this joins number and unit with a single space and
         * styles them with FormatUtils.applyUnitSpan; e.g. 10.6 with "km" passes "11", "km" and "
         * " to joinNonEmpty.
         */
        private SpannableString getFormattedValue(float value, String unit) {
            return FormatUtils.applyUnitSpan(FormatUtils.joinNonEmpty(String.format("%02d",
                    Math.round(value)), unit, " "), unit);
        }

        /**
         * An empty or null url hides the photo with INVISIBLE, which keeps its layout space;
         * otherwise the photo is loaded with imageOptions and made VISIBLE again, restoring it on
         * a recycled holder that an earlier bind had hidden.
         */
        public void setAwayPlayer(String url, String label, String name) {
            if (awayPhoto != null) {
                if (TextUtils.isEmpty(url)) {
                    awayPhoto.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoader.createRequest(mContext, url).transform(imageOptions).into(awayPhoto);
                    awayPhoto.setVisibility(View.VISIBLE);
                }
            }
            if (awayDistanceLabel != null) {
                awayDistanceLabel.setText(label);
            }
            if (awayPlayerName != null) {
                awayPlayerName.setText(name);
            }
        }

        /**
         * Writes the same title to both sides and the space-separated value with unit to each
         * side's text.
         */
        public void setDistance(String title, String unit, float home, float away) {
            if (distanceHomeTitle != null && distanceAwayTitle != null) {
                distanceHomeTitle.setText(title);
                distanceAwayTitle.setText(title);
            }
            if (distanceHomeValue != null && distanceAwayValue != null) {
                distanceHomeValue.setText(getFormattedValue(home, unit));
                distanceAwayValue.setText(getFormattedValue(away, unit));
            }
        }

        /**
         * Same pattern as setDistance, for distance covered in possession.
         */
        public void setDistancePossession(String title, String unit, float home, float away) {
            if (distancePossessionHomeTitle != null && distancePossessionAwayTitle != null) {
                distancePossessionHomeTitle.setText(title);
                distancePossessionAwayTitle.setText(title);
            }
            if (distancePossessionHomeValue != null && distancePossessionAwayValue != null) {
                distancePossessionHomeValue.setText(getFormattedValue(home, unit));
                distancePossessionAwayValue.setText(getFormattedValue(away, unit));
            }
        }

        /**
         * Mirror of setAwayPlayer for the home side: photo load or hide, then shared label and
         * player name.
         */
        public void setHomePlayer(String url, String label, String name) {
            if (homePhoto != null) {
                if (TextUtils.isEmpty(url)) {
                    homePhoto.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoader.createRequest(mContext, url).transform(imageOptions).into(homePhoto);
                    homePhoto.setVisibility(View.VISIBLE);
                }
            }
            if (homeDistanceLabel != null) {
                homeDistanceLabel.setText(label);
            }
            if (homePlayerName != null) {
                homePlayerName.setText(name);
            }
        }

        /**
         * Each chart receives the unit, the team value (homeAtt or awayAtt) and the player value,
         * in that order, then animates for 1000 ms; title is not written by this method.
         */
        public void setTopDistance(String title, String unit, float home, float away, float homeAtt, float awayAtt) {
            if (topDistanceHomeChart != null && topDistanceAwayChart != null) {
                topDistanceHomeChart.setData(unit, homeAtt, home);
                topDistanceAwayChart.setData(unit, awayAtt, away);
                topDistanceHomeChart.animateStats(1000);
                topDistanceAwayChart.animateStats(1000);
            }
        }
    }

    /**
     * Speed row holder shared by top speed and average speed; inner class so it can use the
     * adapter's imageOptions for player photos.
     */
    public class SpeedPerfViewHolder extends ViewHolder {
        private TextView homeValue;
        private TextView awayValue;

        private TextView homeTitle;
        private TextView awayTitle;

        private UEFARuleView homeRule;
        private UEFARuleView awayRule;

        private ImageView homePhoto;
        private ImageView awayPhoto;

        private TextView homeName;
        private TextView awayName;

        /**
         * Fixed at construction; decides whether player photo and name containers are removed from
         * the layout.
         */
        private boolean hideExtras;

        public SpeedPerfViewHolder(View v, boolean hideExtras) {
            super(v);
            this.hideExtras = hideExtras;

            homeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.speed_home_value);
            awayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.speed_away_value);

            homeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.speed_home_title);
            awayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.speed_away_title);

            homeRule = (UEFARuleView) itemView.findViewById(MatchCenterResources.IdRes.speed_home_rule);
            awayRule = (UEFARuleView) itemView.findViewById(MatchCenterResources.IdRes.speed_away_rule);

            homePhoto = (ImageView) v.findViewById(MatchCenterResources.IdRes.home_player_photo);
            awayPhoto = (ImageView) v.findViewById(MatchCenterResources.IdRes.away_player_photo);

            homeName = (TextView) v.findViewById(MatchCenterResources.IdRes.home_player_name);
            awayName = (TextView) v.findViewById(MatchCenterResources.IdRes.away_player_name);

            // GONE removes the containers from layout. Because this runs only in the constructor
            // and RecyclerView reuses holders only within the same view type, type 17 holders stay
            // without player views and type 8 holders keep them.
            if (this.hideExtras) {
                final View homePhotoNameHolder = v.findViewById(MatchCenterResources.IdRes.home_player_container);
                if (homePhotoNameHolder != null) {
                    homePhotoNameHolder.setVisibility(View.GONE);
                }
                final View awayPhotoNameHolder = v.findViewById(MatchCenterResources.IdRes.away_player_container);
                if (awayPhotoNameHolder != null) {
                    awayPhotoNameHolder.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Same space-separated, applyUnitSpan formatting as DistanceAttViewHolder, e.g. 33.8 with
         * a unit gives "34" plus the unit.
         */
        private SpannableString getFormattedValue(float value, String unit) {
            return FormatUtils.applyUnitSpan(FormatUtils.joinNonEmpty(String.format("%02d",
                    Math.round(value)), unit, " "), unit);
        }

        /**
         * label is written into the player name view; bindStat passes the player's name here.
         */
        public void setAwayPlayer(String url, String label) {
            if (awayPhoto != null) {
                if (TextUtils.isEmpty(url)) {
                    awayPhoto.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoader.createRequest(mContext, url).transform(imageOptions).into(awayPhoto);
                    awayPhoto.setVisibility(View.VISIBLE);
                }
            }
            if (awayName != null) {
                awayName.setText(label);
            }
        }

        /**
         * Home mirror of setAwayPlayer: hide the photo for an empty url, otherwise load it and
         * make it visible, then set the name text.
         */
        public void setHomePlayer(String url, String label) {
            if (homePhoto != null) {
                if (TextUtils.isEmpty(url)) {
                    homePhoto.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoader.createRequest(mContext, url).transform(imageOptions).into(homePhoto);
                    homePhoto.setVisibility(View.VISIBLE);
                }
            }
            if (homeName != null) {
                homeName.setText(label);
            }
        }

        /**
         * Used for both top and average speed; titles and texts are only written when both sides'
         * views exist.
         */
        public void setTopSpeed(String title, String unit, float home, float away) {
            if (homeTitle != null && awayTitle != null) {
                homeTitle.setText(title);
                awayTitle.setText(title);
            }
            if (homeValue != null && awayValue != null) {
                homeValue.setText(getFormattedValue(home, unit));
                awayValue.setText(getFormattedValue(away, unit));
            }
            if (homeRule != null && awayRule != null) {
                // The rule views get the value cast to int, which truncates, while the text
                // rounds: 33.8 gives a rule value of 33 and a text of "34".
                homeRule.setData((int) home);
                awayRule.setData((int) away);
                homeRule.animateStats(1500);
                awayRule.animateStats(1500);
            }
        }
    }

    /**
     * Shot-type row: open-play and set-piece pies for each side, each with a title pair.
     */
    public static class PossessionTypeViewHolder extends ViewHolder {
        private UEFAMatchStatsPieChartView openPlayHomePie;
        private UEFAMatchStatsPieChartView openPlayAwayPie;
        private UEFAMatchStatsPieChartView setPiecesHomePie;
        private UEFAMatchStatsPieChartView setPiecesAwayPie;

        private TextView openPlayHomeTitle;
        private TextView openPlayAwayTitle;

        private TextView setPiecesHomeTitle;
        private TextView setPiecesAwayTitle;

        public PossessionTypeViewHolder(View v) {
            super(v);
            openPlayHomePie = (UEFAMatchStatsPieChartView) itemView.findViewById(MatchCenterResources.IdRes.open_play_home_pie);
            openPlayAwayPie = (UEFAMatchStatsPieChartView) itemView.findViewById(MatchCenterResources.IdRes.open_play_away_pie);
            setPiecesHomePie = (UEFAMatchStatsPieChartView) itemView.findViewById(MatchCenterResources.IdRes.set_pieces_home_pie);
            setPiecesAwayPie = (UEFAMatchStatsPieChartView) itemView.findViewById(MatchCenterResources.IdRes.set_pieces_away_pie);

            openPlayHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.open_play_home_title);
            openPlayAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.open_play_away_title);

            setPiecesHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.set_pieces_home_title);
            setPiecesAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.set_pieces_away_title);
        }

        /**
         * home is the total shots stat; its home and away values are each pie's first argument and
         * the open-play counts the second, e.g. 14 shots with 10 from open play gives setData(14,
         * 10). Both pies animate for 700 ms.
         */
        private void bindOpenPlay(String title, UEFAStat home, float homeValue, float awayValue) {
            if (openPlayHomePie != null && openPlayAwayPie != null) {
                openPlayHomePie.setData(home.getHomeValue(), homeValue);
                openPlayAwayPie.setData(home.getAwayValue(), awayValue);
                openPlayAwayPie.animateStats(700);
                openPlayHomePie.animateStats(700);
            }
            if (openPlayHomeTitle != null && openPlayAwayTitle != null) {
                openPlayHomeTitle.setText(title);
                openPlayAwayTitle.setText(title);
            }
        }

        /**
         * Same as bindOpenPlay for set pieces, using the same total shots stat as each pie's first
         * value.
         */
        private void bindSetPieces(String title, UEFAStat home, float homeValue, float awayValue) {
            if (setPiecesHomePie != null && setPiecesAwayPie != null) {
                setPiecesHomePie.setData(home.getHomeValue(), homeValue);
                setPiecesAwayPie.setData(home.getAwayValue(), awayValue);
                setPiecesHomePie.animateStats(700);
                setPiecesAwayPie.animateStats(700);
            }
            if (setPiecesHomeTitle != null && setPiecesAwayTitle != null) {
                setPiecesHomeTitle.setText(title);
                setPiecesAwayTitle.setText(title);
            }
        }
    }

    /**
     * Shots row: text pairs for on target, off target, blocked and attempts, plus accuracy texts
     * and bars.
     */
    public static class ShotsAreaViewHolder extends ViewHolder {
        private TextView onTargetHomeValue;
        private TextView onTargetHomeTitle;
        private TextView onTargetAwayValue;
        private TextView onTargetAwayTitle;

        private TextView offTargetHomeValue;
        private TextView offTargetHomeTitle;
        private TextView offTargetAwayValue;
        private TextView offTargetAwayTitle;

        private TextView blockedHomeValue;
        private TextView blockedHomeTitle;
        private TextView blockedAwayValue;
        private TextView blockedAwayTitle;

        private TextView attemptsHomeValue;
        private TextView attemptsAwayValue;
        private TextView attemptsHomeTitle;
        private TextView attemptsAwayTitle;

        private TextView accuracyHomeTitle;
        private TextView accuracyAwayTitle;
        private TextView accuracyHomeValue;
        private TextView accuracyAwayValue;

        private UEFAMatchStatsBarView accuracyHomeBar;
        private UEFAMatchStatsBarView accuracyAwayBar;

        public ShotsAreaViewHolder(View v) {
            super(v);
            onTargetHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.on_target_home_value);
            onTargetHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.on_target_home_title);
            onTargetAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.on_target_away_value);
            onTargetAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.on_target_away_title);

            offTargetHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.off_target_home_value);
            offTargetHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.off_target_home_title);
            offTargetAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.off_target_away_value);
            offTargetAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.off_target_away_title);

            blockedHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.blocked_home_value);
            blockedHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.blocked_home_title);
            blockedAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.blocked_away_value);
            blockedAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.blocked_away_title);

            attemptsHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.attempts_home_value);
            attemptsAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.attempts_away_value);
            attemptsHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.attempts_home_title);
            attemptsAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.attempts_away_title);

            accuracyHomeTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.shots_accuracy_home_title);
            accuracyAwayTitle = (TextView) itemView.findViewById(MatchCenterResources.IdRes.shots_accuracy_away_title);
            accuracyHomeValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.shots_accuracy_home_value);
            accuracyAwayValue = (TextView) itemView.findViewById(MatchCenterResources.IdRes.shots_accuracy_away_value);

            accuracyHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(MatchCenterResources.IdRes.shots_accuracy_home_bar);
            accuracyAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(MatchCenterResources.IdRes.shots_accuracy_away_bar);
        }

        /**
         * Values are rounded and zero-padded; titles go to both sides only when both views exist.
         */
        private void bindOffTarget(String title, float homeValue, float awayValue) {
            if (offTargetHomeValue != null && offTargetAwayValue != null) {
                offTargetHomeValue.setText(getFormattedValue(homeValue));
                offTargetAwayValue.setText(getFormattedValue(awayValue));
            }
            if (offTargetHomeTitle != null && offTargetAwayTitle != null) {
                offTargetHomeTitle.setText(title);
                offTargetAwayTitle.setText(title);
            }
        }

        private void bindBlocked(String title, float homeValue, float awayValue) {
            if (blockedHomeValue != null && blockedAwayValue != null) {
                blockedHomeValue.setText(getFormattedValue(homeValue));
                blockedAwayValue.setText(getFormattedValue(awayValue));
            }
            if (blockedHomeTitle != null && blockedAwayTitle != null) {
                blockedHomeTitle.setText(title);
                blockedAwayTitle.setText(title);
            }
        }

        private void bindOnTarget(String title, float homeValue, float awayValue) {
            if (onTargetHomeValue != null && onTargetAwayValue != null) {
                onTargetHomeValue.setText(getFormattedValue(homeValue));
                onTargetAwayValue.setText(getFormattedValue(awayValue));
            }
            if (onTargetHomeTitle != null && onTargetAwayTitle != null) {
                onTargetHomeTitle.setText(title);
                onTargetAwayTitle.setText(title);
            }
        }

        /**
         * Rounds and pads to two digits, e.g. 2.4 gives "02".
         */
        private String getFormattedValue(float value) {
            return String.format("%02d", Math.round(value));
        }

        /**
         * Text joins the padded value and unit with no separator and no span. Bars are scaled to
         * 100 and take the rounded value clamped at 0, so 42.6 gives 43 and -1 gives 0.
         */
        public void setAccuracy(String title, String unit, float home, float away) {
            if (accuracyHomeValue != null && accuracyAwayValue != null) {
                accuracyHomeValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(home), unit, ""));
                accuracyAwayValue.setText(FormatUtils.joinNonEmpty(getFormattedValue(away), unit, ""));
            }
            if (accuracyHomeTitle != null && accuracyAwayTitle != null) {
                accuracyHomeTitle.setText(title);
                accuracyAwayTitle.setText(title);
            }
            if (accuracyHomeBar != null && accuracyAwayBar != null) {
                accuracyHomeBar.setData(100f, Math.max(Math.round(home), 0));
                accuracyAwayBar.setData(100f, Math.max(Math.round(away), 0));
            }
        }

        /**
         * Attempts are shown without a unit, rounded and zero-padded, with the same title on both
         * sides.
         */
        public void setAttempts(String title, float home, float away) {
            if (attemptsHomeValue != null && attemptsAwayValue != null) {
                attemptsHomeValue.setText(getFormattedValue(home));
                attemptsAwayValue.setText(getFormattedValue(away));
            }
            if (attemptsHomeTitle != null && attemptsAwayTitle != null) {
                attemptsHomeTitle.setText(title);
                attemptsAwayTitle.setText(title);
            }
        }
    }

    /**
     * Inside/outside shots row: one pitch-area view per side.
     */
    public static class ShotsInsideOutsideViewHolder extends ViewHolder {
        private UEFAShotsAreaView homeShotsArea;
        private UEFAShotsAreaView awayShotsArea;

        public ShotsInsideOutsideViewHolder(View v) {
            super(v);
            homeShotsArea = (UEFAShotsAreaView) itemView.findViewById(MatchCenterResources.IdRes.home_shots_area);
            awayShotsArea = (UEFAShotsAreaView) itemView.findViewById(MatchCenterResources.IdRes.away_shots_area);
        }

        private String getFormattedValue(float value) {
            return String.format("%02d", Math.round(value));
        }

        /**
         * homeInside is the inside-area stat and awayInside the outside-area stat; the home view
         * takes both stats' home values and the away view both stats' away values, each labelled
         * with the stat's name, then animates for 1500 ms.
         */
        private void setData(UEFAStat homeInside, UEFAStat awayInside) {
            if (homeShotsArea != null) {
                homeShotsArea.setInsideValue(homeInside.getName(), getFormattedValue(homeInside.getHomeValue()));
                homeShotsArea.setOutsideValue(awayInside.getName(), getFormattedValue(awayInside.getHomeValue()));
                homeShotsArea.animateStats(1500);
            }

            if (awayShotsArea != null) {
                awayShotsArea.setInsideValue(homeInside.getName(), getFormattedValue(homeInside.getAwayValue()));
                awayShotsArea.setOutsideValue(awayInside.getName(), getFormattedValue(awayInside.getAwayValue()));
                awayShotsArea.animateStats(1500);
            }
        }
    }

    /**
     * Common base for every holder here, so bindStat and createTypedHolder can work with one type;
     * each subclass adds its own view lookups.
     */
    public static class ViewHolder extends UEFABaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
