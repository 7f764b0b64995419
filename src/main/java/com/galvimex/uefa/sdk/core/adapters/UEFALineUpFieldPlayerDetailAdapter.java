/*
 * Lists a player's match events, one row each from the playerEventItem layout showing the minute,
 * a type tag and an icon. createViewHolder wraps each row in the inner ViewHolder, and bindItem
 * casts the item to UEFAPlayerEvent and passes it to setPlayerEvent.
 */
package com.galvimex.uefa.sdk.core.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerEvent;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.views.UEFATextView;

public final class UEFALineUpFieldPlayerDetailAdapter extends RecyclerDataAdapter {

    public UEFALineUpFieldPlayerDetailAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        return AppResources.LayoutIds.playerEventItem;
    }

    /**
     * Looks up the three child views once, when the holder is created, so binding only sets their
     * content.
     */
    public class ViewHolder extends UEFABaseViewHolder {

        UEFATextView valueView;
        UEFATextView labelView;
        ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            valueView = (UEFATextView) view.findViewById(AppResources.IdRes.value);
            labelView = (UEFATextView) view.findViewById(AppResources.IdRes.label);
            iconView = (ImageView) view.findViewById(AppResources.IdRes.icon);
        }

        public void setPlayerEvent(UEFAPlayerEvent uefaPlayerEvent) {
            // The minute gets an apostrophe, so 45 is shown as 45'.
            this.valueView.setText(uefaPlayerEvent.getMinute() + "'");
            this.labelView.setText(uefaPlayerEvent.getTypeTag());
            this.iconView.setImageResource(uefaPlayerEvent.getIconResId());
        }
    }

	@Override
	protected final BaseViewHolder createViewHolder(View view, int viewType) {
		return new ViewHolder(view);
	}

	@Override
	protected final void bindItem(BaseViewHolder holder, Object item, int position, int viewType) {
		// Items must be UEFAPlayerEvent, or the cast throws ClassCastException.
		final ViewHolder detailHolder = (ViewHolder) holder;
		final UEFAPlayerEvent playerEvent = (UEFAPlayerEvent) item;
		detailHolder.setPlayerEvent(playerEvent);
	}
}
