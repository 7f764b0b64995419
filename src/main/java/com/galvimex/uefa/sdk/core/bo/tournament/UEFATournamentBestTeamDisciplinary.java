/*
 * Collects five disciplinary statistics for a tournament's best team, each wrapped as a
 * UEFAStatsCenterValue, and makes the group Parcelable. The JSON constructor fetches each value by
 * key through getStatObject. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR routes unparceling back to that constructor.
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

public class UEFATournamentBestTeamDisciplinary implements Parcelable {

    @Nullable public final UEFAStatsCenterValue foulsCommitted;
    @Nullable public final UEFAStatsCenterValue cards;
    @Nullable public final UEFAStatsCenterValue yellowCards;
    @Nullable public final UEFAStatsCenterValue yellowRedCards;
    @Nullable public final UEFAStatsCenterValue redCards;

    /**
     * json may be null. getStatObject then returns null for every key, so all five fields become
     * wrappers around null rather than null references. The assignment order here does not have to
     * match the parcel order.
     */
    public UEFATournamentBestTeamDisciplinary(Context context, @Nullable JSONObject json) {
        this.yellowRedCards = new UEFAStatsCenterValue(context, getStatObject("yellowred_cards_best_team", json));
        this.redCards = new UEFAStatsCenterValue(context, getStatObject("red_cards_best_team", json));
        this.yellowCards = new UEFAStatsCenterValue(context, getStatObject("yellow_cards_best_team", json));
        this.foulsCommitted = new UEFAStatsCenterValue(context, getStatObject("fouls_committed_for_match_best_team", json));
        this.cards = new UEFAStatsCenterValue(context, getStatObject("cards_for_match_best_team", json));
    }

    /**
     * Picks the statistic's JSON object for one key. A non-empty array yields its first element,
     * an empty or missing array falls back to an object under the same key, and anything else
     * gives null. For example, {"red_cards_best_team": [{...}]} returns that single {...}.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
            // The length check sends an empty array to the fallback. There, optJSONObject sees an
            // array rather than an object and returns null.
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
     * Reads fields positionally, so its order must stay identical to writeToParcel. Each
     * readParcelable uses the UEFAStatsCenterValue class loader to instantiate the stored class.
     */
    protected UEFATournamentBestTeamDisciplinary(Parcel in) {
        this.foulsCommitted = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.cards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.yellowCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.yellowRedCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.redCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * Looked up by Android under the name CREATOR. It turns a Parcel back into an instance and
     * builds typed arrays on request.
     */
    public static final Creator<UEFATournamentBestTeamDisciplinary> CREATOR = new Creator<UEFATournamentBestTeamDisciplinary>() {
        @Override
        public UEFATournamentBestTeamDisciplinary createFromParcel(Parcel source) {
            return new UEFATournamentBestTeamDisciplinary(source);
        }

        @Override
        public UEFATournamentBestTeamDisciplinary[] newArray(int size) {
            return new UEFATournamentBestTeamDisciplinary[size];
        }
    };
}
