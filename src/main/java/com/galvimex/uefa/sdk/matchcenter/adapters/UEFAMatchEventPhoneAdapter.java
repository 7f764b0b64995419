/*
 * Phone variant of the event binding that mirrors the panels: the first side's event goes to the
 * right panel with the home logo, and the second side's goes to the left panel with the away logo.
 * For regular rows it checks both the previous and the next item to set minute visibility, a
 * divider below the row and connector circles. Shootout rows bind as in the base adapter. Two
 * static helpers test whether a neighbour shares the event's total minute and is not a shootout
 * kick. mMatch is dereferenced for the logos; the inherited getItemCount reports zero rows while
 * it is null.
 */
package com.galvimex.uefa.sdk.matchcenter.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchEventSorted;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.ImageLoader;

public final class UEFAMatchEventPhoneAdapter extends UEFAMatchEventAdapter {

  public UEFAMatchEventPhoneAdapter(Context context, UEFAMatch uefaMatch) {
    super(context, uefaMatch);
  }

  /**
   * False for a null predecessor, so the first row never joins a group.
   */
  private static boolean isSameGroup(UEFAMatchEventSorted prev, UEFAMatchEventSorted curr) {
    return prev != null
      && prev.getTotalMinute() == curr.getTotalMinute()
      && !prev.isShootoutKick();
  }

  /**
   * Mirror of isSameGroup for the following item; it checks the neighbour's shootout flag, not the
   * current row's.
   */
  private static boolean hasSameGroupAfter(UEFAMatchEventSorted next, UEFAMatchEventSorted curr) {
    return next != null
      && next.getTotalMinute() == curr.getTotalMinute()
      && !next.isShootoutKick();
  }

  @Override
  protected final void bindEventViewHolder(UEFAMatchEventAdapter.ViewHolder baseViewHolder, UEFAMatchEventSorted event, int position, int viewType) {
    if (viewType == 0) {

      // Both circles are reset on every bind because the branches below hide them and holders are
      // recycled.
      baseViewHolder.circle1.setVisibility(View.VISIBLE);
      baseViewHolder.circle2.setVisibility(View.VISIBLE);

      // Counts the shown panels (0 to 2); a single-panel row with no neighbours in its group loses
      // both circles below.
      int clubCount = 0;
      if (event.getFirst() != null) {
        baseViewHolder.rightIcon.setImageResource(event.getFirst().getIconResId());
        ImageLoader.loadImage(getContext(), mMatch.getHomeLogoUrl(mContext), baseViewHolder.rightTeam);
        baseViewHolder.rightDescription.setText(event.getFirst().getDescription());
        baseViewHolder.rightLayout.setVisibility(View.VISIBLE);
        clubCount++;
      } else {
        baseViewHolder.rightLayout.setVisibility(View.GONE);
      }
      if (event.getSecond() != null) {
        baseViewHolder.leftIcon.setImageResource(event.getSecond().getIconResId());
        ImageLoader.loadImage(getContext(), mMatch.getAwayLogoUrl(mContext), baseViewHolder.leftTeam);
        baseViewHolder.leftDescription.setText(event.getSecond().getDescription());
        baseViewHolder.leftLayout.setVisibility(View.VISIBLE);
        clubCount++;
      } else {
        baseViewHolder.leftLayout.setVisibility(View.GONE);
      }
      // prev stays null on row 0 and nextEvent stays null on the last row, so the helpers return
      // false at either end.
      UEFAMatchEventSorted nextEvent = null;
      UEFAMatchEventSorted prev = null;
      if (position == 0) {
        baseViewHolder.minute.setText(event.getMinuteText());
        baseViewHolder.extraMinute.setText(event.getInjuryText());
        baseViewHolder.minute.setVisibility(View.VISIBLE);
        baseViewHolder.extraMinute.setVisibility(View.VISIBLE);
        baseViewHolder.viewSwitcher.setDisplayedChild(0);
      } else {
        prev = (UEFAMatchEventSorted) items.get(position - 1);
        if (isSameGroup(prev, event)) {
          // INVISIBLE rather than GONE keeps the minute column's space, so grouped rows stay
          // aligned.
          baseViewHolder.minute.setVisibility(View.INVISIBLE);
          baseViewHolder.extraMinute.setVisibility(View.INVISIBLE);
        } else {
          baseViewHolder.minute.setText(event.getMinuteText());
          baseViewHolder.extraMinute.setText(event.getInjuryText());
          baseViewHolder.minute.setVisibility(View.VISIBLE);
          baseViewHolder.extraMinute.setVisibility(View.VISIBLE);
        }
      }

      // A divider appears only when the next item is a regular event at a different total minute;
      // for minutes 30, 30, 75 only the second row gets one.
      if (position + 1 < getItemCount()) {
        nextEvent = (UEFAMatchEventSorted) items.get(position + 1);
        if (nextEvent == null) {
          baseViewHolder.divider.setVisibility(View.GONE);
        } else if(!nextEvent.isShootoutKick()) {
          if (nextEvent.getTotalMinute() != event.getTotalMinute()) {
            baseViewHolder.divider.setVisibility(View.VISIBLE);
          } else {
            baseViewHolder.divider.setVisibility(View.GONE);
          }
        } else {
          baseViewHolder.divider.setVisibility(View.GONE);
        }
      } else {
        baseViewHolder.divider.setVisibility(View.GONE);
      }

      // Connector circles depend on whether neighbouring events share the same minute
      if (isSameGroup(prev, event) && hasSameGroupAfter(nextEvent, event)) {
        // For minutes 10, 10, 10 the middle row takes this branch, the first row loses circle2,
        // and the last row loses circle1; a lone row with both sides keeps both circles.
        baseViewHolder.viewSwitcher.setDisplayedChild(1);
      } else if(!isSameGroup(prev, event) && !hasSameGroupAfter(nextEvent, event) && clubCount == 1) {
        baseViewHolder.viewSwitcher.setDisplayedChild(0);
        baseViewHolder.circle1.setVisibility(View.INVISIBLE);
        baseViewHolder.circle2.setVisibility(View.INVISIBLE);
      } else if(isSameGroup(prev, event)) {
        baseViewHolder.viewSwitcher.setDisplayedChild(0);
        baseViewHolder.circle1.setVisibility(View.GONE);
      } else if(hasSameGroupAfter(nextEvent, event)) {
        baseViewHolder.viewSwitcher.setDisplayedChild(0);
        baseViewHolder.circle2.setVisibility(View.GONE);
      } else {
        baseViewHolder.viewSwitcher.setDisplayedChild(0);
      }
    } else  if(viewType == 1) {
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
  protected final BaseViewHolder createViewHolder(View view, int viewType) {
    return createViewHolder(view);
  }

  @Override
  protected final UEFAMatchEventAdapter.ViewHolder createViewHolder(View view) {
    // Returns the phone holder subclass for every view type.
    return new UEFAMatchEventPhoneAdapter.ViewHolder(view, null);
  }

  /**
   * Adds no fields or behaviour; it only gives the phone adapter its own holder type.
   */
  public static class ViewHolder extends UEFAMatchEventAdapter.ViewHolder {
    public ViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
      super(view, listener);
    }
  }
}
