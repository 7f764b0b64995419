/*
 * Binds a list of sorted match events to rows of two kinds: regular events (view type 0) and
 * shootout kicks (view type 1), chosen per position by getItemViewType. A regular row shows the
 * first side's event in the left panel and the second side's in the right panel, hiding a panel
 * whose side is null. It shows the minute only on the first row of a run that shares one total
 * minute. The match gates the row count, so the list reports no rows until a match is set.
 * setEventsWithMatch or replaceEvents supply the match and the events together.
 */
package com.galvimex.uefa.sdk.matchcenter.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchEventSorted;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.matchcenter.R2;

import java.util.ArrayList;

public class UEFAMatchEventAdapter extends RecyclerDataAdapter {
  /**
   * Read here only as a null check in getItemCount; subclasses also read it when binding.
   */
  protected UEFAMatch mMatch;

  public UEFAMatchEventAdapter(Context context, UEFAMatch uefaMatch) {
    // No initial data; rows arrive later through setData.
    super(context, null);
    this.mMatch = uefaMatch;
  }

  @Override
  protected final int getLayoutResId(int viewType) {
    // View type 0 gets the regular event layout; any other value gets the shootout layout.
    return viewType == 0 ? R2.layout.uefa_sdk_mc_item_event : R2.layout.uefa_sdk_mc_item_event_shootout;
  }

  @Override
  protected void bindItem(BaseViewHolder baseViewHolder, Object item, int position, int viewType) {
    // Both casts assume holders come from createViewHolder and items are UEFAMatchEventSorted; any
    // other item type throws ClassCastException.
    bindEventViewHolder((ViewHolder) baseViewHolder, (UEFAMatchEventSorted) item, position, viewType);
  }

  protected void bindEventViewHolder(ViewHolder baseViewHolder, UEFAMatchEventSorted event, int position, int viewType) {
    if (viewType == 0) {
      // Visibility is set on every bind, not only when a side exists, so a recycled row cannot
      // keep a panel from its previous event.
      baseViewHolder.leftLayout.setVisibility(event.getFirst() != null ? View.VISIBLE : View.GONE);
      baseViewHolder.rightLayout.setVisibility(event.getSecond() != null ? View.VISIBLE : View.GONE);
      if (event.getFirst() != null) {
        baseViewHolder.leftIcon.setImageResource(event.getFirst().getIconResId());
        baseViewHolder.leftDescription.setText(event.getFirst().getDescription());
      }
      if (event.getSecond() != null) {
        baseViewHolder.rightIcon.setImageResource(event.getSecond().getIconResId());
        baseViewHolder.rightDescription.setText(event.getSecond().getDescription());
      }
      // Minute grouping: for total minutes 45, 45, 60, row 0 shows its time on child 0, row 1
      // matches its predecessor and switches to child 1, and row 2 differs and shows its time
      // again.
      if (position == 0) {
        baseViewHolder.minute.setText(event.getTimeText());
        baseViewHolder.viewSwitcher.setDisplayedChild(0);
      } else {
        // The previous item is read straight from the list, so grouping depends on items already
        // being in time order.
        UEFAMatchEventSorted prev = (UEFAMatchEventSorted) items.get(position - 1);
        if (prev != null
          && prev.getTotalMinute() == event.getTotalMinute()
          && !prev.isShootoutKick()) {
          // A preceding shootout kick always breaks the run, so this regular row shows its minute
          // even when the totals match.
          baseViewHolder.viewSwitcher.setDisplayedChild(1);
        } else {
          baseViewHolder.minute.setText(event.getTimeText());
          baseViewHolder.viewSwitcher.setDisplayedChild(0);
        }
      }
    } else if(viewType == 1) {
      if (event.getFirst() != null) {
        baseViewHolder.description.setText(event.getFirst().getDescription());
        baseViewHolder.icon.setImageResource(event.getFirst().getIconResId());
      } else if (event.getSecond() != null) {
        baseViewHolder.description.setText(event.getSecond().getDescription());
        baseViewHolder.icon.setImageResource(event.getSecond().getIconResId());
      }
    }
  }

  @Override
  public final boolean isEnabled(int position) {
    return false;
  }

  @Override
  public int getItemViewType(int position) {
    // Positions beyond the item list fall back to type 0 instead of throwing.
    return (position < items.size() && ((UEFAMatchEventSorted) items.get(position)).isShootoutKick()) ? 1 : 0;
  }

  @Override
  protected BaseViewHolder createViewHolder(View view, int viewType) {
    return createViewHolder(view);
  }

  protected ViewHolder createViewHolder(View view) {
    // Holders get no click listener, matching isEnabled returning false for every row.
    return new ViewHolder(view, null);
  }

  @Override
  public int getItemCount() {
    // Zero rows while no match is set, whatever the item list holds.
    return mMatch == null ? 0 : super.getItemCount();
  }

  /**
   * One holder serves both layouts; findViewById yields null for ids missing from the inflated
   * layout, so each bind path must touch only views its layout contains.
   */
  public static class ViewHolder extends UEFABaseViewHolder {
    public View root;

    public ViewSwitcher viewSwitcher;

    public TextView minute;
    public TextView extraMinute;

    public View leftLayout;
    public TextView leftDescription;
    public ImageView leftIcon;
    public ImageView leftTeam;

    public View rightLayout;
    public TextView rightDescription;
    public ImageView rightIcon;
    public ImageView rightTeam;

    public View divider;
    public View circle1;
    public View circle2;

    public ImageView icon;
    public TextView description;

    public ViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
      super(view, listener);

      root = view.findViewById(R2.id.item_event_body);
      viewSwitcher = (ViewSwitcher) view.findViewById(R2.id.item_event_left);

      minute = (TextView) view.findViewById(R2.id.minute);
      extraMinute = (TextView) view.findViewById(R2.id.item_event_extra_minute);

      leftLayout = view.findViewById(R2.id.item_event_first_layout);
      rightLayout = view.findViewById(R2.id.item_event_second_layout);
      divider = view.findViewById(R2.id.match_event_divider);
      circle1 = view.findViewById(R2.id.item_event_club_first);
      circle2 = view.findViewById(R2.id.item_event_club_second);

      leftDescription = (TextView) view.findViewById(R2.id.item_event_first_description);
      leftIcon = (ImageView) view.findViewById(R2.id.item_event_first_image);
      leftTeam = (ImageView) view.findViewById(R2.id.item_event_first_team);
      icon = (ImageView) view.findViewById(R2.id.item_event_image);

      rightDescription = (TextView) view.findViewById(R2.id.item_event_second_description);
      rightIcon = (ImageView) view.findViewById(R2.id.item_event_second_image);
      rightTeam = (ImageView) view.findViewById(R2.id.item_event_second_team);
      description = (TextView) view.findViewById(R2.id.description);
    }
  }

  public final void setEventsWithMatch(UEFAMatch match, ArrayList<UEFAMatchEventSorted> events) {
    // The match is assigned before setData so it is in place when the new events are stored.
    mMatch = match;
    setData(events);
  }

  public final void replaceEvents(UEFAMatch match, ArrayList<UEFAMatchEventSorted> events) {
    // Same steps as setEventsWithMatch.
    mMatch = match;
    setData(events);
  }

}
