/*
 * Holds five disciplinary statistics for a tournament, each as a UEFAStatsCenterValue, and makes
 * them Parcelable. The JSON constructor looks up each key through getStatObject. writeToParcel and
 * the Parcel constructor process the fields in one shared order, and CREATOR hands Parcels back to
 * that constructor.
 */
package com.galvimex.uefa.sdk.core.bo.tournament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFATournamentDisciplinary implements Parcelable {

    @Nullable public final UEFAStatsCenterValue foulsCommitted;
    @Nullable public final UEFAStatsCenterValue cards;
    @Nullable public final UEFAStatsCenterValue yellowCards;
    @Nullable public final UEFAStatsCenterValue yellowRedCards;
    @Nullable public final UEFAStatsCenterValue redCards;

    /**
     * json may be null, in which case every lookup returns null and each field wraps a null
     * JSONObject. The fields themselves are still never null when built here.
     */
    public UEFATournamentDisciplinary(Context context, @Nullable JSONObject json) {
        this.foulsCommitted = new UEFAStatsCenterValue(context, getStatObject("fouls_committed_for_match", json));
        this.cards = new UEFAStatsCenterValue(context, getStatObject("cards_for_match", json));
        this.yellowCards = new UEFAStatsCenterValue(context, getStatObject("yellow_cards", json));
        this.yellowRedCards = new UEFAStatsCenterValue(context, getStatObject("yellowred_cards", json));
        this.redCards = new UEFAStatsCenterValue(context, getStatObject("red_cards", json));
    }

    /**
     * Looks first for an array under the key and uses its first element, then for an object under
     * the key. It returns null otherwise. For example, {"yellow_cards": [{...}]} gives that {...},
     * and {"yellow_cards": []} gives null.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
            // Without the length check, optJSONObject(0) on an empty array would return null and
            // bypass the fallback to an object under the same key.
            if (jsonArray != null && jsonArray.length() > 0) {
                jsonStat = jsonArray.optJSONObject(0);
            } else {
                jsonStat = jsonObject.optJSONObject(name);
            }
        }
        return jsonStat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.foulsCommitted, 0);
        dest.writeParcelable(this.cards, 0);
        dest.writeParcelable(this.yellowCards, 0);
        dest.writeParcelable(this.yellowRedCards, 0);
        dest.writeParcelable(this.redCards, 0);
    }

    /**
     * Reads values by position, so this order has to stay identical to writeToParcel. The class
     * loader lets each readParcelable instantiate UEFAStatsCenterValue.
     */
    protected UEFATournamentDisciplinary(Parcel in) {
        this.foulsCommitted = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.cards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.yellowCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.yellowRedCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.redCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * Found by Android under the name CREATOR. It rebuilds instances from a Parcel and creates
     * typed arrays of them.
     */
    public static final Creator<UEFATournamentDisciplinary> CREATOR = new Creator<UEFATournamentDisciplinary>() {
        @Override
        public UEFATournamentDisciplinary createFromParcel(Parcel source) {
            return new UEFATournamentDisciplinary(source);
        }

        @Override
        public UEFATournamentDisciplinary[] newArray(int size) {
            return new UEFATournamentDisciplinary[size];
        }
    };
}
