/*
 * Shows one VOD category in the header filter list. The title is the translation of the category's
 * tag, fetched through TranslationManager. The adapter sets the row's selected state to mark the
 * chosen category.
 */
package com.galvimex.uefa.sdk.uefavod.adapters.holders;

import android.view.View;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.res.ResourceIds;

public class UEFAVodCategoryViewHolder extends UEFABaseViewHolder {

	private final UEFATextView titleView;

	private UEFAVodCategory category;

	public UEFAVodCategoryViewHolder(final View itemView) {
		super(itemView);
		this.titleView = (UEFATextView) itemView.findViewById(ResourceIds.ids.category_title);
	}

	public void setCategory(final UEFAVodCategory category) {
		this.category = category;
		// The category must not be null, since getTag is called on it directly. The translation
		// uses the context of the title view.
		this.titleView.setText(TranslationManager.getInstance(titleView.getContext()).getGenericTranslation(category.getTag()));
	}

	public void setSelected(final boolean isSelected) {
		// Uses the view's built-in selected state, so any highlight comes from the layout's
		// state-dependent drawables.
		itemView.setSelected(isSelected);
	}

}
