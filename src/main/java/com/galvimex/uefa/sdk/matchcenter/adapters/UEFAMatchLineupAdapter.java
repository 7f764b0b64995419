/*
 * Shows one match's lineups as a single-row list: setData wraps the match in a one-element list
 * and also keeps it for getMatch. Each bind stores the row position in the holder and pushes the
 * home and away lineups into whichever views the inflated layout holds: a phone pitch or a full
 * pitch with a placeholder, per-team lineup lists, coaches and a referee. Each tab group re-runs
 * setLineups when its checked tab changes, fetching the match again by the stored position. The
 * bench flags are read from the tabs on each run.
 */
package com.galvimex.uefa.sdk.matchcenter.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAStaff;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.util.StaffFinder;
import com.galvimex.uefa.sdk.core.views.UEFALineupFieldPhoneView;
import com.galvimex.uefa.sdk.core.views.UEFALineupFieldView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLineupCoachView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLineupRefereeView;
import com.galvimex.uefa.sdk.matchcenter.R2;
import com.galvimex.uefa.sdk.matchcenter.views.UEFAMatchCenterLineupView;

import java.util.ArrayList;

public class UEFAMatchLineupAdapter extends RecyclerDataAdapter {
  /**
   * Set only by setData(UEFAMatch), including to null.
   */
  private UEFAMatch mMatch;

  public UEFAMatchLineupAdapter(Context context) {
    super(context, null);
  }

  @Override
  protected final int getLayoutResId(int viewType) {
    // One layout for every row.
    return R2.layout.uefa_sdk_mc_item_lineups;
  }

  protected void bindLineupHolder(UEFABaseViewHolder baseViewHolder, UEFAMatch match, int position) {
    ViewHolder holder = ((ViewHolder) baseViewHolder);
    // The position must be stored before any tab change, since the listeners find the match by it;
    // it stays -1 until the first bind.
    holder.setPosition(position);
    holder.setLineups(match, match.getHomeLineup(), match.getAwayLineup());
  }

  @Override
  protected void bindItem(BaseViewHolder viewHolder, Object item, int position, int viewType) {
    // Assumes every item is a UEFAMatch, as setData(UEFAMatch) guarantees.
    bindLineupHolder((UEFABaseViewHolder) viewHolder, (UEFAMatch) item, position);
  }

  @Override
  public final boolean isEnabled(int position) {
    return false;
  }

  @Override
  protected BaseViewHolder createViewHolder(View view, int viewType) {
    return createHolder(view);
  }

  protected UEFABaseViewHolder createHolder(View view) {
    return new ViewHolder(view, null);
  }

  public final UEFAMatch getMatch() {
    return mMatch;
  }

  /**
   * An inner class, so its listeners can reach the adapter's getItemAt and getContext.
   */
  public final class ViewHolder extends UEFABaseViewHolder {
    private final UEFALineupFieldView lineupField;
    private final UEFALineupFieldPhoneView lineupFieldPhone;

    private final UEFAMatchCenterLineupView homeLineup;
    private final UEFAMatchCenterLineupView awayLineup;

    private final RadioGroup homeTabs;
    private final RadioGroup awayTabs;

    private final UEFAMatchHeaderLineupCoachView homeCoach;
    private final UEFAMatchHeaderLineupRefereeView refereeView;
    private final UEFAMatchHeaderLineupCoachView awayCoach;

    private final View lineupPlaceholder;

    private int position = -1;

    public ViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
      super(view, listener);
      lineupField = (UEFALineupFieldView) view.findViewById(R2.id.item_lineups_field);
      lineupFieldPhone = (UEFALineupFieldPhoneView) view.findViewById(R2.id.item_lineups_field_phone);

      homeLineup = (UEFAMatchCenterLineupView) view.findViewById(R2.id.item_lineups_home);
      awayLineup = (UEFAMatchCenterLineupView) view.findViewById(R2.id.item_lineups_away);

      homeTabs = (RadioGroup) view.findViewById(R2.id.item_lineups_home_tabs);
      awayTabs = (RadioGroup) view.findViewById(R2.id.item_lineups_away_tabs);
      homeCoach = (UEFAMatchHeaderLineupCoachView) view.findViewById(R2.id.match_home_coach);
      refereeView = (UEFAMatchHeaderLineupRefereeView) view.findViewById(R2.id.match_referee);
      awayCoach = (UEFAMatchHeaderLineupCoachView) view.findViewById(R2.id.match_away_coach);

      // The placeholder is looked up only when the full pitch exists, the only case in which
      // setLineups uses it.
      if (lineupField != null) {
        lineupPlaceholder = view.findViewById(R2.id.item_lineups_placeholder);
      } else {
        lineupPlaceholder = null;
      }

      // The tab groups may be missing from the layout, so listeners are attached only when
      // present.
      if (homeTabs != null) {
        homeTabs.setOnCheckedChangeListener(homeTabsListener);
      }
      if (awayTabs != null) {
        awayTabs.setOnCheckedChangeListener(awayTabsListener);
      }
    }

    public final boolean isAwaySquadSelected() {
      // False when the group is missing; otherwise true only while the away bench tab is checked.
      return awayTabs != null && awayTabs.getCheckedRadioButtonId() == R2.id.item_lineups_away_tab_bench;
    }

    public final boolean isHomeSquadSelected() {
      return homeTabs != null && homeTabs.getCheckedRadioButtonId() == R2.id.item_lineups_home_tab_bench;
    }

    private RadioGroup.OnCheckedChangeListener homeTabsListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Both listeners refresh home and away together, using the match currently stored
				// at this holder's position; a null item skips the refresh.
				UEFAMatch item = (UEFAMatch) UEFAMatchLineupAdapter.this.getItemAt(ViewHolder.this.position);
				if (item != null)
					setLineups(item, item.getHomeLineup(), item.getAwayLineup());
			}
		};

    private RadioGroup.OnCheckedChangeListener awayTabsListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(RadioGroup radioGroup, int i) {
				UEFAMatch item = (UEFAMatch) UEFAMatchLineupAdapter.this.getItemAt(ViewHolder.this.position);
				if (item != null)
					setLineups(item, item.getHomeLineup(), item.getAwayLineup());
			}
		};

    public final void setLineups(UEFAMatch match, UEFALineup home, UEFALineup away) {
      // Without a context or a match nothing is bound and the views keep their previous state.
      if (UEFAMatchLineupAdapter.this.getContext() == null || match == null) return;

      // The phone pitch takes precedence and receives whole lineups; the full pitch receives only
      // the starters.
      if (lineupFieldPhone != null) {
        lineupFieldPhone.setLineups(match, home, away);
      } else if (lineupField != null) {
        // Starters appear only when both lineups are available; otherwise the pitch is cleared and
        // the placeholder shown.
        if (match.isHomeLineupAvailable() &&
          match.isAwayLineupAvailable()) {
          lineupField.setData(home != null ? home.getStarters() : null,
            away != null ? away.getStarters() : null);
          lineupPlaceholder.setVisibility(View.INVISIBLE);
        } else {
          lineupField.setData(null, null);
          lineupPlaceholder.setVisibility(View.VISIBLE);
        }
      }

      if (homeLineup != null) {
        // A null lineup leaves the team's views and coach as a previous bind left them.
        if (home != null) {
          // The second argument is true only while the bench tab is selected.
          homeLineup.setData(home, isHomeSquadSelected(), false);
          if (homeCoach != null) {
            // Home uses staff type CH, away uses CA.
            UEFAStaff staff = StaffFinder.findStaff(home.getStaff(), StaffFinder.StaffType.CH);
            homeCoach.setData(staff);
          }
        }
      }

      if (awayLineup != null) {
        if (away != null) {
          // Only the away list gets colours set here; the home list keeps its own.
          awayLineup.setColors(UEFAMatchLineupAdapter.this.getContext().getResources().getColor(R2.color.lineup_away),
            R2.drawable.lineup_away);
          // The third argument is the inverse of the lineup_away_flag resource, while home always
          // passes false.
          awayLineup.setData(away, isAwaySquadSelected(),
            !UEFAMatchLineupAdapter.this.getContext().getResources()
              .getBoolean(R2.bool.lineup_away_flag));
          if (awayCoach != null) {
            UEFAStaff staff = StaffFinder.findStaff(away.getStaff(), StaffFinder.StaffType.CA);
            awayCoach.setData(staff);
          }
        }
      }

      if (refereeView != null) {
        refereeView.setData(match);
      }
    }

    public final void setPosition(int position) {
      this.position = position;
    }
  }

  public final void setData(UEFAMatch uefaMatch) {
    // With a null match the stored list is not replaced, so the old row remains while getMatch
    // returns null.
    mMatch = uefaMatch;
    if (mMatch != null) {
      ArrayList<UEFAMatch> matches = new ArrayList<UEFAMatch>();
      matches.add(uefaMatch);
      setData(matches);
    }
  }
}
