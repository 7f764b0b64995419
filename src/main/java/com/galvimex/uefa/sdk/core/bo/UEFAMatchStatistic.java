/*
 * Parcelable holder for a statistic definition made of a sort order, key, unit, precision and
 * name. Instances are only ever built from a Parcel, and no getters are declared.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class UEFAMatchStatistic implements Parcelable {
    private final int sortOrder;
    private final String key;
    private final String unit;
    private final int precision;
    private final String name;

    /**
     * Fields must be read in the same order that writeToParcel writes them (int, string, string,
     * int, string), or later values will be misread.
     */
    public UEFAMatchStatistic(Parcel parcel) {
        sortOrder = parcel.readInt();
        key = parcel.readString();
        unit = parcel.readString();
        precision = parcel.readInt();
        name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sortOrder);
        dest.writeString(this.key);
        dest.writeString(this.unit);
        dest.writeInt(this.precision);
        dest.writeString(this.name);
    }

    public static final Creator<UEFAMatchStatistic> CREATOR = new Creator<UEFAMatchStatistic>() {
        public UEFAMatchStatistic createFromParcel(Parcel source) {
            return new UEFAMatchStatistic(source);
        }

        public UEFAMatchStatistic[] newArray(int size) {
            return new UEFAMatchStatistic[size];
        }
    };
}
