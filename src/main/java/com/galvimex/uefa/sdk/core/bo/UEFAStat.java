/*
 * Holds one named statistic with a home value and an away value, returned by getHomeValue and
 * getAwayValue, plus a key and a unit, and moves it through a Parcel.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A statistic with two values that are summed by getTotalValue.
 */
public class UEFAStat implements Parcelable {

    private final String name;
    private final String key;
    private final float value1;
    private final float value2;
    private final String unit;

    /**
     * Takes key before name, while the Parcel order puts name first, so both orders need care when
     * fields are added.
     */
    public UEFAStat(final String key, final String name, final String unit, float value1, float value2) {
        this.name = name;
        this.key = key;
        // Negative inputs become 0. For example, value1 -1 and value2 3 are stored as 0 and 3, so
        // getTotalValue is 3.
        this.value1 = Math.max(0f, value1);
        // Math.max returns NaN for a NaN input, so a NaN is stored as is and also makes
        // getTotalValue NaN.
        this.value2 = Math.max(0f, value2);
        this.unit = unit;
    }

    public UEFAStat(Parcel in) {
        name = in.readString();
        key = in.readString();
        // Values come back as written, already clamped by the other constructor; no second clamp
        // is applied here.
        value1 = in.readFloat();
        value2 = in.readFloat();
        unit = in.readString();
    }

    public static final Creator<UEFAStat> CREATOR = new Creator<UEFAStat>() {
        @Override
        public UEFAStat createFromParcel(Parcel in) {
            return new UEFAStat(in);
        }

        @Override
        public UEFAStat[] newArray(int size) {
            return new UEFAStat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(key);
        dest.writeFloat(value1);
        dest.writeFloat(value2);
        dest.writeString(unit);
    }


    public final float getAwayValue() {
        return value2;
    }

    public final String getUnit() {
        return unit;
    }

    public final float getTotalValue() {
        return value1 + value2;
    }

    public final float getHomeValue() {
        return value1;
    }

    public final String getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

}
