/*
 * Extends UEFAMenuItem with an icon resource, a title resource, an Intent, a Fragment and a
 * position, and adds them to the parent's parcel data. The fragment is not written to the Parcel,
 * so an item rebuilt from a Parcel has a null fragment.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public class UEFACustomMenuItem extends UEFAMenuItem implements Parcelable {
    @DrawableRes
    private int iconResId;

    @StringRes
    private int titleResId;

    private Intent intent;
    private Fragment fragment;
    private int position;

    public static final Parcelable.Creator<UEFACustomMenuItem> CREATOR
            = new Parcelable.Creator<UEFACustomMenuItem>() {
        public UEFACustomMenuItem createFromParcel(Parcel in) {
            return new UEFACustomMenuItem(in);
        }

        public UEFACustomMenuItem[] newArray(int size) {
            return new UEFACustomMenuItem[size];
        }
    };

    /**
     * super(in) must consume the parent's fields first, mirroring writeToParcel, which calls super
     * before writing this class's fields.
     */
    protected UEFACustomMenuItem(Parcel in) {
        super(in);

        iconResId = in.readInt();
        titleResId = in.readInt();
        // Intent's class loader lets the Parcel rebuild the Intent; if a null Intent was written,
        // null comes back.
        intent = in.readParcelable(Intent.class.getClassLoader());
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(iconResId);
        dest.writeInt(titleResId);
        dest.writeParcelable(intent, flags);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final Intent getIntent() {
        return intent;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final int getPosition() {
        return position;
    }
}
