/*
 * Runs a single header filter list that switches between three modes held in filterType: matchdays
 * from the base matchday adapter, VOD categories, and matches. Each setter stores its list,
 * switches the mode, resets the entry-animation mark and refreshes the list. getItemCount,
 * getItemViewType, getLayoutResId, createHolder and bindMatchday then all branch on filterType, so
 * they agree on what a position means. The adapter registers itself as the base class's matchday
 * listener and relays matchday picks to the listener given to its constructor. The chosen category
 * and match are stored here only to highlight their rows.
 */
package com.galvimex.uefa.sdk.uefavod.adapters;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.res.ResourceIds;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodCategoryViewHolder;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodMatchesViewHolder;

import java.util.ArrayList;

public final class UEFAVodHeaderFiltersListAdapter extends UEFABaseMatchdayFilterListAdapter implements UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener {

	/**
	 * Adds category and match callbacks on top of the matchday callback.
	 */
	public static interface FilterListener extends OnMatchdaySelectedListener {
		void onCategorySelected(UEFAVodCategory category);

		void onMatchSelected(UEFAMatch match, boolean isFromCategoryByDefault);
	}

	public static enum FilterType {
		MATCHDAYS, CATEGORIES, MATCHES;
	}

	/**
	 * The category and match types differ, so the recycler never hands a holder built for one mode
	 * to the bind code of the other, which would fail its cast.
	 */
	private static final int ITEM_TYPE_CATEGORY = 2;
	private static final int ITEM_TYPE_MATCH = 3;

	private FilterType filterType;

	/**
	 * Holds the mode that was active before the last setFilterType call.
	 */
	private FilterType previousFilterType;

	public final void setCategories(ArrayList<UEFAVodCategory> categories) {
		this.categories = categories;
		setFilterType(FilterType.CATEGORIES);
		// Resetting to -1 lets every row of the new list play its entry animation again as it is
		// bound.
		lastAnimatedPosition = -1;
		notifyDataSetChanged();
	}

    public final void setMatchdays(final ArrayList<UEFAMatchDayInfo> days) {
        items = days;
        // While a match is selected, new matchdays leave the list in match mode so the match rows
        // stay in view; with no selected match the matchdays are shown.
        if (selectedMatch != null) {
            setFilterType(FilterType.MATCHES);
        } else {
            setFilterType(FilterType.MATCHDAYS);
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

	public final void setMatches(ArrayList<UEFAMatch> matches) {
		this.matches = matches;
		setFilterType(FilterType.MATCHES);
		lastAnimatedPosition = -1;
		notifyDataSetChanged();
	}

	public final void showMatchdays() {
		// The guard skips a needless refresh, and the replay of the animations, when matchdays are
		// already showing.
		if (filterType != FilterType.MATCHDAYS) {
			setFilterType(FilterType.MATCHDAYS);
			lastAnimatedPosition = -1;
			notifyDataSetChanged();
		}
	}

	public UEFAVodHeaderFiltersListAdapter(final Context context, final OnMatchdaySelectedListener listener) {
		super(context);
		// Starts in categories mode; because filterType is still null here, previousFilterType
		// becomes null.
		this.setFilterType(FilterType.CATEGORIES);
		this.matchdaySelectionListener = listener;
		// Sends the base class's matchday picks back through onMatchdaySelected, which relays them
		// to matchdaySelectionListener.
		this.listener = this;
	}

	private void setFilterType(FilterType filterType) {
		this.previousFilterType = this.filterType;
		this.filterType = filterType;
	}

	/**
	 * Highest position animated since the last list change. It starts at 0, so until a setter
	 * resets it to -1, position 0 gets no entry animation.
	 */
	private int lastAnimatedPosition;

	private void animateItemEntry(final View view, final int adapterPosition) {
		// Only positions past the highest animated so far play the animation, so scrolling back or
		// rebinding does not replay it. For example, after rows 0 to 4 have been bound, rebinding
		// row 2 does nothing, while binding row 5 animates it and sets the mark to 5.
		if (adapterPosition > lastAnimatedPosition) {
			view.startAnimation(AnimationUtils.loadAnimation(mContext, ResourceIds.animations.filter_item_entry));
			lastAnimatedPosition = adapterPosition;
		}
	}

	@Override
	protected final int getLayoutResId(int itemViewType) {
		if (filterType == FilterType.CATEGORIES) {
			return ResourceIds.layouts.vod_category_item;
		} else if (filterType == FilterType.MATCHES) {
			return ResourceIds.layouts.vod_match_item;
		}
		// Matchdays mode uses the base class's layout.
		return super.getLayoutResId(itemViewType);
	}

	@Override
	protected final UEFABaseViewHolder createHolder(View v, int itemViewType) {
		if (filterType == FilterType.CATEGORIES) {
			return new UEFAVodCategoryViewHolder(v);
		} else if (filterType == FilterType.MATCHES) {
			return new UEFAVodMatchesViewHolder(v);
		}
		return super.createHolder(v, itemViewType);
	}

	private ArrayList<UEFAVodCategory> categories;
	private ArrayList<UEFAMatch> matches;
	private UEFAVodCategory selectedCategory;
	private UEFAMatch selectedMatch;
	private UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener matchdaySelectionListener;

	@Override
	protected final void bindMatchday(final UEFABaseViewHolder holder, final UEFAMatchDayInfo item, final int position, final int itemViewType) {
		// The item argument is used only in matchdays mode. In the other two modes the row is read
		// by position from categories or matches.
		if (filterType == FilterType.CATEGORIES) {
			final UEFAVodCategory category = categories.get(position);
			((UEFAVodCategoryViewHolder) holder).setCategory(category);
			((UEFAVodCategoryViewHolder) holder).setSelected(selectedCategory != null && selectedCategory.getId() == category.getId());
			animateItemEntry(holder.itemView, position);
		} else if (filterType == FilterType.MATCHES) {
			// Match rows get no entry animation, unlike rows in the other two modes.
			final UEFAMatch match = matches.get(position);
			((UEFAVodMatchesViewHolder) holder).setMatch(match);
			((UEFAVodMatchesViewHolder) holder).setSelected(selectedMatch != null && selectedMatch.getMatchId() == match.getMatchId());
		} else {
			super.bindMatchday(holder, item, position, itemViewType);
			animateItemEntry(holder.itemView, position);
		}
	}

	public final void setSelectedCategory(UEFAVodCategory category) {
		this.selectedCategory = category;
		notifyDataSetChanged();
	}

	@Override
	public final void setMatchdayListener(OnMatchdaySelectedListener l) {
		// Always throws, because replacing the base listener would cut off the relay set up in the
		// constructor. The outer listener has to be given to the constructor.
		throw new IllegalArgumentException("UEFAVodHeaderFiltersListAdapter don't allow to call setOnMatchdaySelectedListener.Please use the listener of the constructor instead");
	}

	@Override
	protected final com.galvimex.uefa.sdk.core.recycler.BaseViewHolder createViewHolder(final View view, int itemViewType) {
		// Goes through createHolder so that its mode check picks the holder class.
		return createHolder(view, itemViewType);
	}

	public final ArrayList<UEFAMatch> getMatches() {
		return matches;
	}

	public final void setSelectedMatch(final UEFAMatch match) {
		this.selectedMatch = match;
		notifyDataSetChanged();
	}

	public final FilterType getFilterType() {
		return filterType;
	}

	public final UEFAVodCategory getSelectedCategory() {
		return selectedCategory;
	}

	public final UEFAMatch getSelectedMatch() {
		return selectedMatch;
	}

	@Override
	public final int getItemCount() {
		// A null list in categories or matches mode gives zero rows instead of failing.
		int size = 0;
		if (filterType == FilterType.CATEGORIES) {
			if (categories != null) {
				size = categories.size();
			}
		} else if (filterType == FilterType.MATCHES) {
			if (matches != null) {
				size = matches.size();
			}
		} else {
			size = super.getItemCount();
		}
		return size;
	}

	@Override
	public final int getItemViewType(final int position) {
		if (filterType == FilterType.CATEGORIES) {
			return ITEM_TYPE_CATEGORY;
		} else if (filterType == FilterType.MATCHES) {
			return ITEM_TYPE_MATCH;
		}
		return super.getItemViewType(position);
	}

	@Override
	public final boolean isEnabled(final int position) {
		// Rows are enabled in every mode.
		return true;
	}

	@Override
	public final void onMatchdaySelected(final UEFAMatchDaySelection selection, final UEFAMatchDayDateInfo dateInfo) {
		// The constructor listener may be null, in which case matchday picks are dropped.
		if (matchdaySelectionListener != null) {
			matchdaySelectionListener.onMatchdaySelected(selection, dateInfo);
		}
	}
}
