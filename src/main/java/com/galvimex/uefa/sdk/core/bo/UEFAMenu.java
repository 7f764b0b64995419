/*
 * Builds a parcelable menu from JSON: entries from the "item" array are kept only when both active
 * and flagged to display content, with one exception for the menu keyed "mk_menu", and for that
 * menu the custom items from the SdkConfiguration singleton are then merged in. Parcelling stores
 * the merged list, so a restored menu does not repeat the filtering or the merge.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.SdkConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAMenu implements Parcelable {

    private final int defaultIndex;
    private final String menuKey;

    private final ArrayList<UEFAMenuItem> items = new ArrayList<UEFAMenuItem>();

    public UEFAMenu(JSONObject obj) {
        JSONArray items = obj.optJSONArray("item");
        // A missing "defaultIndex" gives -1 and a missing "menuKey" an empty string, which matches
        // no key below.
        defaultIndex = obj.optInt("defaultIndex", -1);
        menuKey = obj.optString("menuKey");

        if (items != null) {
            for (int idx = 0; idx < items.length(); idx++) {
                UEFAMenuItem item = new UEFAMenuItem(
                        items.optJSONObject(idx));
                // In the "mk_menu" menu, the "mi_teamsplayers" entry is kept even when inactive or
                // hidden.
                if ((item.isActive() && item.isDisplayContent())
                        || (menuKey.equals("mk_menu") && item.getKey().equals("mi_teamsplayers"))) {
                    this.items.add(item);
                }
            }
        }

        if (menuKey.equals("mk_menu")) {
            final SdkConfiguration sdkConfiguration = SdkConfiguration.getInstance();
            if (sdkConfiguration.getMenuItems() != null && !sdkConfiguration.getMenuItems().isEmpty()) {
                for (UEFACustomMenuItem uefaCustomMenuItem : sdkConfiguration.getMenuItems()) {
                    // A positive position inserts at that index of the list built so far, shifting
                    // later items, and must not exceed its current size or ArrayList throws; zero
                    // or less appends. With [a, b, c], X at position 1 gives [a, X, b, c]. Earlier
                    // inserts shift the positions of later ones.
                    if (uefaCustomMenuItem.getPosition() > 0) {
                        this.items.add(uefaCustomMenuItem.getPosition(), uefaCustomMenuItem);
                    } else {
                        this.items.add(uefaCustomMenuItem);
                    }
                }
            }
        }
    }

    public final ArrayList<UEFAMenuItem> getItems() {
        return items;
    }

    public final int getDefaultIndex() {
        return defaultIndex;
    }

    public final String getMenuKey() {
        return menuKey;
    }

    /**
     * Parcelable implementation
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.items);
        dest.writeInt(this.defaultIndex);
        dest.writeString(this.menuKey);
    }

    public UEFAMenu(Parcel in) {
        in.readList(this.items, UEFAMenuItem.class.getClassLoader());
        this.defaultIndex = in.readInt();
        this.menuKey = in.readString();
    }

    public static final Parcelable.Creator<UEFAMenu> CREATOR = new Parcelable.Creator<UEFAMenu>() {
        public UEFAMenu createFromParcel(Parcel source) {
            return new UEFAMenu(source);
        }

        public UEFAMenu[] newArray(int size) {
            return new UEFAMenu[size];
        }
    };
}
