/*
 * Carries an enabled flag and an Intent as a Parcelable; the no-argument constructor leaves
 * enabled false and intent null.
 */
package com.galvimex.uefa.sdk.core.bo.configuration;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class UEFASettingsAccess implements Parcelable {

    private boolean enabled;
    private Intent intent;

    public UEFASettingsAccess() {}

    protected UEFASettingsAccess(Parcel in) {
        // The boolean travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        enabled = in.readByte() != 0;
        // Intent's class loader lets readParcelable find its CREATOR; the read order, flag then
        // intent, must match writeToParcel.
        intent = in.readParcelable(Intent.class.getClassLoader());
    }

    @SuppressWarnings("unused")
    public final Intent getIntent() {
        return intent;
    }

    @SuppressWarnings("unused")
    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeParcelable(intent, flags);
    }

    public static final Creator<UEFASettingsAccess> CREATOR
            = new Creator<UEFASettingsAccess>() {
        @Override
        public UEFASettingsAccess createFromParcel(Parcel in) {
            return new UEFASettingsAccess(in);
        }

        @Override
        public UEFASettingsAccess[] newArray(int size) {
            return new UEFASettingsAccess[size];
        }
    };
}
