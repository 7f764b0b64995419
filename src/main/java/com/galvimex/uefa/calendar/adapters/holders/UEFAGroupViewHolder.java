/*
 * Binds one list item that holds a horizontal list of group filters, a group name and a standings
 * table. The constructor gives the filter list its own adapter. A filter tap scrolls that list to
 * the tapped entry and is then passed to the listener given to the constructor. The constructor
 * also tags each existing standings row with a holder of that row's views. setStandings can then
 * fill rows by position without looking the views up again. setFilters feeds groups to the filter
 * adapter, and setStandings shows or hides the panel and its rows.
 */
package com.galvimex.uefa.calendar.adapters.holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.calendar.adapters.UEFAGroupFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAGroupInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAStanding;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.ImageLoader;

import java.util.ArrayList;

public class UEFAGroupViewHolder extends UEFABaseViewHolder {

  private final ImageView filterSwitch;
  private final RecyclerView filterList;

  private final View standingsPanel;
  private final LinearLayout standingRows;
  private final TextView groupNameView;

  /**
   * The item-level listener is not handed to the base class; it is only invoked from filter taps
   * inside the list below.
   */
  public UEFAGroupViewHolder(View itemView, final BaseViewHolder.OnItemClickListener itemClickListener) {
    super(itemView, null);
    this.filterSwitch = (ImageView) itemView.findViewById(CalendarResourceIds.Id.timeId);

    this.filterList = (RecyclerView) itemView.findViewById(CalendarResourceIds.Id.teamOneId);
    // Filters scroll sideways in normal, non-reversed order.
    this.filterList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    final UEFAGroupFilterListAdapter adapter = new UEFAGroupFilterListAdapter(itemView.getContext());
    adapter.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(View clicked, int position) {
        // Scrolling to the tapped position brings the chosen filter into view before the outer
        // listener receives the same view and position.
        LinearLayoutManager manager = (LinearLayoutManager) filterList.getLayoutManager();
        manager.setSmoothScrollbarEnabled(true);
        manager.scrollToPosition(position);
        if (itemClickListener != null) {
          itemClickListener.onItemClick(clicked, position);
        }
      }
    });
    this.filterList.setAdapter(adapter);

    this.standingsPanel = itemView.findViewById(CalendarResourceIds.Id.teamTwoId);
    this.standingRows = (LinearLayout) itemView.findViewById(CalendarResourceIds.Id.scoreId);
    this.groupNameView = (TextView) itemView.findViewById(CalendarResourceIds.Id.groupNameId);


    /*
     * create standing view holders once per item view,
     * so they can be reused on setStandings(...)
     */
    for (int i = 0; i < standingRows.getChildCount(); i++) {
      final View child = standingRows.getChildAt(i);
      // Only untagged rows get a holder, so a row that already carries some other tag keeps it;
      // setStandings skips any row whose tag is not a StandingViewHolder.
      if (child.getTag() == null) {
        child.setTag(new StandingViewHolder(child));
      }
    }
  }

  public void setFilters(ArrayList<UEFAGroupInfo> groups, UEFAGroupInfo selectedGroup) {
    // The cast relies on the adapter installed in the constructor; the null check covers a layout
    // without this list.
    if (filterList != null) {
      final UEFAGroupFilterListAdapter adapter = (UEFAGroupFilterListAdapter) filterList.getAdapter();
      adapter.setGroups(groups, selectedGroup);
    }
  }

  public void setGroupName(String name) {
    groupNameView.setText(name);
  }

  /**
   * Rows are the fixed children of the row layout, and standing i goes to child i. With 4 children
   * and 3 standings, children 0 to 2 are filled and shown and child 3 is hidden; with 6 standings,
   * the last two are never shown. A null or empty list hides the whole panel and leaves the rows
   * untouched.
   */
  public void setStandings(ArrayList<UEFAStanding> standings) {
    if (standings == null || standings.size() == 0) {
      standingsPanel.setVisibility(View.GONE);
      return;
    } else {
      standingsPanel.setVisibility(View.VISIBLE);
    }
    for (int i = 0; i < standingRows.getChildCount(); i++) {
      final UEFAStanding standing = i >= standings.size() ? null : standings.get(i);
      final View child = standingRows.getChildAt(i);
      if (standing == null || child.getTag() == null || !(child.getTag() instanceof StandingViewHolder)) {
        child.setVisibility(View.GONE);
        continue;
      }
      final StandingViewHolder holder = (StandingViewHolder) child.getTag();
      child.setVisibility(View.VISIBLE);
      holder.rankView.setText(String.valueOf(standing.getRank()));
      holder.playedView.setText(String.valueOf(standing.getPlayed()));
      // The won, drawn and goal difference views may be absent from a row layout, so only these
      // three are null-checked; the other views are expected in every row.
      if (holder.wonView != null) {
        holder.wonView.setText(String.valueOf(standing.getWon()));
      }
      if (holder.drawnView != null) {
        holder.drawnView.setText(String.valueOf(standing.getDrawn()));
      }
      holder.lostView.setText(String.valueOf(standing.getLost()));
      holder.goalsForView.setText(String.valueOf(standing.getGoalsScored()));
      holder.goalsAgainstView.setText(String.valueOf(standing.getGoalsSuffered()));
      if (holder.goalDifferenceView != null) {
        holder.goalDifferenceView.setText(String.valueOf(standing.getGoalsDifference()));
      }
      holder.pointsView.setText(String.valueOf(standing.getPoints()));
      holder.teamNameView.setText(standing.getTeamName());
      final Context context = child.getContext();
      // The standing derives its logo URL from the item view's context, and the image is loaded
      // centered into this row's logo view.
      final String logoUrl = standing.getLogoUrl(itemView.getContext());
      final ImageView logoView = holder.teamLogoView;
      child.getContext().getApplicationContext();
      ImageLoader.loadCenteredImage(context, logoUrl, logoView);
    }
  }

  public void setSwitchFilterClickListener(View.OnClickListener listener) {
    this.filterSwitch.setOnClickListener(listener);
  }

  /**
   * Caches the views of one standings row; an instance is stored as that row's tag.
   */
  private final class StandingViewHolder {

    private final TextView rankView;
    private final TextView playedView;
    private final TextView wonView;
    private final TextView drawnView;
    private final TextView lostView;
    private final TextView goalsForView;
    private final TextView goalsAgainstView;
    private final TextView goalDifferenceView;
    private final TextView pointsView;
    private final TextView teamNameView;
    private final ImageView teamLogoView;

    public StandingViewHolder(View itemView) {
      this.rankView = (TextView) itemView.findViewById(CalendarResourceIds.Id.leaderId);
      this.playedView = (TextView) itemView.findViewById(CalendarResourceIds.Id.cardsId);
      this.wonView = (TextView) itemView.findViewById(CalendarResourceIds.Id.statusId);
      this.drawnView = (TextView) itemView.findViewById(CalendarResourceIds.Id.goalsId);
      this.lostView = (TextView) itemView.findViewById(CalendarResourceIds.Id.countryId);
      this.goalsForView = (TextView) itemView.findViewById(CalendarResourceIds.Id.stadiumId);
      this.goalsAgainstView = (TextView) itemView.findViewById(CalendarResourceIds.Id.attendanceId);
      this.goalDifferenceView = (TextView) itemView.findViewById(CalendarResourceIds.Id.refereeId);
      this.pointsView = (TextView) itemView.findViewById(CalendarResourceIds.Id.captionId);
      this.teamNameView = (TextView) itemView.findViewById(CalendarResourceIds.Id.cityId);
      this.teamLogoView = (ImageView) itemView.findViewById(CalendarResourceIds.Id.lineupId);
    }
  }
}
