/*
 * Holds the attacking section of the tournament statistics as one UEFAStatsCenterValue per feed
 * key. The constructor looks up each key with getStatObject, which accepts either an object or an
 * array under that key. It then wraps whatever it finds, even when the section or the key is
 * missing, so every field starts as a new value built from input that may be null. The fifteen
 * values are written to and read from a parcel in declaration order.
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

/**
 * Tournament-wide attacking figures, one UEFAStatsCenterValue per metric: goals (total, per match,
 * by right foot, left foot and head, from open play and set pieces, own goals, inside and outside
 * the area), shots per match, shot accuracy, and shots on target, off target and blocked.
 */
public class UEFATournamentAttacking implements Parcelable {

    /**
     * attackingPrimary through attackingOctonary take, in order, the keys goals_scored,
     * goals_scored_for_match, shots_for_match, goals_right_foot, goals_left_foot, goals_head and
     * shots_for_match_accuracy.
     */
    @Nullable public final UEFAStatsCenterValue attackingPrimary;
    @Nullable public final UEFAStatsCenterValue attackingSecondary;
    @Nullable public final UEFAStatsCenterValue attackingTertiary;
    @Nullable public final UEFAStatsCenterValue attackingQuinary;
    @Nullable public final UEFAStatsCenterValue attackingSenary;
    @Nullable public final UEFAStatsCenterValue attackingSeptenary;
    @Nullable public final UEFAStatsCenterValue attackingOctonary;
    /**
     * The three shot fields take the keys shots_on_target, shots_off_target and shots_blocked.
     */
    @Nullable public final UEFAStatsCenterValue shotsOnTarget;
    @Nullable public final UEFAStatsCenterValue shotsOffTarget;
    @Nullable public final UEFAStatsCenterValue shotsBlocked;
    /**
     * attackValueA, attackValueB, attackValueD, attackValueE and attackValueF take
     * goals_open_play, goals_set_pieces, own_goals, goals_inside_area and goals_outside_area, in
     * that order.
     */
    @Nullable public final UEFAStatsCenterValue attackValueA;
    @Nullable public final UEFAStatsCenterValue attackValueB;
    @Nullable public final UEFAStatsCenterValue attackValueD;
    @Nullable public final UEFAStatsCenterValue attackValueE;
    @Nullable public final UEFAStatsCenterValue attackValueF;

    /**
     * json may be null when the section is missing; getStatObject then returns null for every key,
     * and each value is built from null.
     */
    public UEFATournamentAttacking(Context context, @Nullable JSONObject json) {
        this.attackingPrimary = new UEFAStatsCenterValue(context, getStatObject("goals_scored", json));
        this.attackingSecondary = new UEFAStatsCenterValue(context, getStatObject("goals_scored_for_match", json));
        this.attackingTertiary = new UEFAStatsCenterValue(context, getStatObject("shots_for_match", json));
        this.attackingQuinary = new UEFAStatsCenterValue(context, getStatObject("goals_right_foot", json));
        this.attackingSenary = new UEFAStatsCenterValue(context, getStatObject("goals_left_foot", json));
        this.attackingSeptenary = new UEFAStatsCenterValue(context, getStatObject("goals_head", json));
        this.attackingOctonary = new UEFAStatsCenterValue(context, getStatObject("shots_for_match_accuracy", json));
        this.shotsOnTarget = new UEFAStatsCenterValue(context, getStatObject("shots_on_target", json));
        this.shotsOffTarget = new UEFAStatsCenterValue(context, getStatObject("shots_off_target", json));
        this.shotsBlocked = new UEFAStatsCenterValue(context, getStatObject("shots_blocked", json));
        this.attackValueA = new UEFAStatsCenterValue(context, getStatObject("goals_open_play", json));
        this.attackValueB = new UEFAStatsCenterValue(context, getStatObject("goals_set_pieces", json));
        this.attackValueD = new UEFAStatsCenterValue(context, getStatObject("own_goals", json));
        this.attackValueE = new UEFAStatsCenterValue(context, getStatObject("goals_inside_area", json));
        this.attackValueF = new UEFAStatsCenterValue(context, getStatObject("goals_outside_area", json));
    }

    /**
     * Uses the first element if the key holds an array, otherwise the object under the key.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
            // An empty array falls to the else branch, where optJSONObject finds an array rather
            // than an object and yields null. Example: {"goals_head":[{"value":4},{"value":1}]}
            // gives {"value":4}, and {"goals_head":{"value":4}} gives that same object.
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first element is read; a first element that is not an object gives
                // null.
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
        // Written with flags 0 in declaration order; the Parcel constructor reads them back in
        // exactly this order, so the two lists must change together.
        dest.writeParcelable(this.attackingPrimary, 0);
        dest.writeParcelable(this.attackingSecondary, 0);
        dest.writeParcelable(this.attackingTertiary, 0);
        dest.writeParcelable(this.attackingQuinary, 0);
        dest.writeParcelable(this.attackingSenary, 0);
        dest.writeParcelable(this.attackingSeptenary, 0);
        dest.writeParcelable(this.attackingOctonary, 0);
        dest.writeParcelable(this.shotsOnTarget, 0);
        dest.writeParcelable(this.shotsOffTarget, 0);
        dest.writeParcelable(this.shotsBlocked, 0);
        dest.writeParcelable(this.attackValueA, 0);
        dest.writeParcelable(this.attackValueB, 0);
        dest.writeParcelable(this.attackValueD, 0);
        dest.writeParcelable(this.attackValueE, 0);
        dest.writeParcelable(this.attackValueF, 0);
    }

    protected UEFATournamentAttacking(Parcel in) {
        // readParcelable returns null for a value written as null, so a restored field can be null
        // even though the JSON constructor always sets one.
        this.attackingPrimary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackingSecondary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackingTertiary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackingQuinary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackingSenary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackingSeptenary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackingOctonary = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsOnTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsOffTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsBlocked = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackValueA = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackValueB = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackValueD = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackValueE = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.attackValueF = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * The Parcel constructor does the reading; newArray only allocates the typed array that
     * Android requests.
     */
    public static final Creator<UEFATournamentAttacking> CREATOR = new Creator<UEFATournamentAttacking>() {
        @Override
        public UEFATournamentAttacking createFromParcel(Parcel source) {
            return new UEFATournamentAttacking(source);
        }

        @Override
        public UEFATournamentAttacking[] newArray(int size) {
            return new UEFATournamentAttacking[size];
        }
    };
}
