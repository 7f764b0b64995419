/*
 * A thin UEFAMatchEvent subclass used as the element type of a player's events. Both constructors
 * pass straight to the parent, and its CREATOR lets Parcel.readList rebuild list elements as this
 * type.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UEFAPlayerEvent extends UEFAMatchEvent {
    public UEFAPlayerEvent(JSONObject json, JSONObject translations) {
        super(json, translations);
    }

    public UEFAPlayerEvent(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<UEFAPlayerEvent> CREATOR = new Parcelable.Creator<UEFAPlayerEvent>() {
        public UEFAPlayerEvent createFromParcel(Parcel source) {
            return new UEFAPlayerEvent(source);
        }

        public UEFAPlayerEvent[] newArray(int size) {
            return new UEFAPlayerEvent[size];
        }
    };
}
