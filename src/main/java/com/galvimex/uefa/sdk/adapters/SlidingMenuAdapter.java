/*
 * Fills the rows of the sliding navigation menu from a list of UEFAMenuItem objects. bindView
 * keeps the icon and text views in a ViewHolder stored on the row's tag. It then picks the icon
 * and translated title by the item's key and tints the icon with the menu tint list. When
 * CompetitionPrefs holds a saved team, the favourite row shows that team's logo and name instead.
 * In that case the icon is left untinted, so the logo keeps its own colours. setCurrentItemKey
 * stores a key and triggers a rebind, and a row is checked when its key equals the stored key.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.core.bo.UEFACustomMenuItem;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.slidingmenu.lib.fragment.SlidingMenuItemView;

import java.util.ArrayList;

public final class SlidingMenuAdapter extends ArrayListAdapter
{
    /**
     * Stored on each row view through setTag, so findViewById runs once per inflated row rather
     * than on every bind.
     */
    public static final class ViewHolder
    {
        public ImageView icon;
        public TextView text;
    }

    public SlidingMenuAdapter(ArrayList objects)
    {
        super(objects);
    }

    /**
     * Null until setCurrentItemKey is called; String.equals(null) is false, so no row is checked
     * before then.
     */
    private String mCurrentItemKey;

    /**
     * Marks the menu item with the given key as checked.
     *
     * @param itemKey The key of the current menu item
     */
    public final void setCurrentItemKey(String itemKey)
    {
        mCurrentItemKey = itemKey;
        // Rebinds the rows so the checked state moves to the item with the new key.
        notifyDataSetChanged();
    }

    @Override
    public final int getLayoutId()
    {
        return AppResourceIds.LayoutIds.sliding_menu_item;
    }

    @Override
    public final View bindView(View view, ViewGroup parent, Object datas)
    {
        ViewHolder holder = null;
        // The list given to the constructor must hold UEFAMenuItem objects, or this cast fails.
        UEFAMenuItem uefaMenuItem = (UEFAMenuItem) datas;

        // A recycled row already carries its holder; a freshly inflated row has no tag and gets a
        // new holder.
        if ((holder = (ViewHolder) view.getTag()) == null)
        {
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(AppResourceIds.IdRes.menu_item_icon);
            holder.text = (TextView) view.findViewById(AppResourceIds.IdRes.menu_item_text);

            view.setTag(holder);
        }

        switch (uefaMenuItem.getKey())
        {
            case "mi_home":
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_home);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_home));
                break;
            case "mi_calendar":
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_calendar);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_calendar));
                break;
            case "mi_vod":
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_vod);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_vod));
                break;
            case "mi_stats":
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_stats);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_stats));
                break;
            case "mi_center":
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_center);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_home));
                break;
            case "mi_teamsplayers":
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_teams_players);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_teams_players));
                break;
            case "mi_favorite":
                // The context comes from the row's icon view, and the saved team is read from
                // CompetitionPrefs on every bind.
                Context context = holder.icon.getContext();
                UEFATeamsAndPlayersTeam team = CompetitionPrefs.getCurrentTeam(context);
                holder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_menu_favorite);
                holder.text.setText(TranslationManager.getTranslatedString(parent.getContext(), AppResourceIds.StringRes2.menu_favorite));
                // With a saved team, the default icon and title set just above are replaced by the
                // team's medium logo, loaded through ImageLoader into the icon, and by the team
                // name.
                if (team != null)
                {
                    ImageLoader.createRequest(context, ImageLoader.buildImageUrl(context, team.logo.getMediumLogo())).centerInside().fit().into(holder.icon);
                    holder.text.setText(team.mName);
                }
                break;
            // handling the custom menu item
            default:
                // Keys without a case of their own are shown only when the item is a
                // UEFACustomMenuItem, using the icon and title resource ids it carries.
                if (uefaMenuItem instanceof UEFACustomMenuItem)
                {
                    UEFACustomMenuItem menuItem = (UEFACustomMenuItem) uefaMenuItem;
                    holder.icon.setImageResource(menuItem.getIconResId());
                    holder.text.setText(menuItem.getTitleResId());
                }
                break;
        }
        // && binds tighter than ||, so this holds for every key other than the favourite and for
        // the favourite only while no team is saved; the saved team is read from CompetitionPrefs
        // again here.
        if (uefaMenuItem.getKey().equals("mi_favorite") && CompetitionPrefs.getCurrentTeam(holder.icon.getContext()) == null || !uefaMenuItem.getKey().equals("mi_favorite"))
        {
            ColorStateList colors = ContextCompat.getColorStateList(holder.icon.getContext(), AppResourceIds.ColorIds.menu_icon_tint);
            // need to tint the icon only if not favourite item OR (favourite item but no favourite team yet)
            if (holder.icon.getDrawable() != null)
            {
                // DrawableCompat.wrap returns a drawable that accepts a tint list on older
                // platform versions, and it is put back into the view so the tint set next applies
                // to the drawable actually shown.
                Drawable iconDrawable = DrawableCompat.wrap(holder.icon.getDrawable());
                holder.icon.setImageDrawable(iconDrawable);
                DrawableCompat.setTintList(holder.icon.getDrawable(), colors);
            }
        }
        // The root of the row layout must be a SlidingMenuItemView, or this cast fails.
        SlidingMenuItemView itemView = (SlidingMenuItemView) view;
        itemView.setChecked(uefaMenuItem.getKey().equals(mCurrentItemKey));
        return view;
    }

}
