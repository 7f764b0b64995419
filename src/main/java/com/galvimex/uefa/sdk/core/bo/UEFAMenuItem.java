/*
 * Holds one menu entry read from JSON, with flags for whether it is active and whether its content
 * is displayed, plus its key; UEFAMenu uses both flags to decide which entries to keep.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UEFAMenuItem implements Parcelable {

    /**
     * Protected so subclasses can read them directly.
     */
    protected final boolean displayContent;
    protected final boolean active;

    protected final String key;

    public UEFAMenuItem(JSONObject obj) {
        // Both flags default to false when their entries are missing, and the key to an empty
        // string; the JSON names differ in style, "displayContent" versus "isactive".
        displayContent = obj.optBoolean("displayContent", false);
        active = obj.optBoolean("isactive", false);
        key = obj.optString("key");
    }

    public final boolean isDisplayContent() {
        return displayContent;
    }

    public final boolean isActive() {
        return active;
    }

    public final String getKey() {
        return key;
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
        // Each boolean travels as one byte, 1 for true; the Parcel constructor reads them back in
        // this same order.
        dest.writeByte((byte) (this.displayContent ? 1 : 0));
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.key);
    }

    public UEFAMenuItem(Parcel in) {
        this.displayContent = in.readByte() == 1;
        this.active = in.readByte() == 1;
        this.key = in.readString();
    }

    public static final Parcelable.Creator<UEFAMenuItem> CREATOR = new Parcelable.Creator<UEFAMenuItem>() {
        public UEFAMenuItem createFromParcel(Parcel source) {
            return new UEFAMenuItem(source);
        }

        public UEFAMenuItem[] newArray(int size) {
            return new UEFAMenuItem[size];
        }
    };
}
