/*
 * Holds a team's defending figures for a team comparison, each one a UEFAStatsCenterValue, and
 * lets them travel inside Android parcels. The Context constructor takes one nested JSON object
 * per field by its snake_case key through optSubObject and passes it, with the context, to
 * UEFAStatsCenterValue. A null or partial response still gives one value object per field, built
 * from null input where data is absent. The Parcel constructor and writeToParcel must visit the
 * fields in the same order, and CREATOR links the Parcel constructor to the framework.
 */
package com.galvimex.uefa.sdk.core.bo.team;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONObject;

public class UEFATeamsComparisonDefending implements Parcelable {

    /**
     * Every field is final and assigned once by whichever constructor runs, so an instance does
     * not change after it is built. Each field comes from the key that is its name in snake_case;
     * for example, goalsConcededInsideArea is read from goals_conceded_inside_area.
     */
    @NonNull
    public final UEFAStatsCenterValue goalsConceded;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededForMatch;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededOpenPlay;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededSetPieces;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededInsideArea;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededOutsideArea;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededHead;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededOther;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededLeft;

    @NonNull
    public final UEFAStatsCenterValue goalsConcededRight;

    @NonNull
    public final UEFAStatsCenterValue savesForMatch;

    @NonNull
    public final UEFAStatsCenterValue savesRate;

    @NonNull
    public final UEFAStatsCenterValue savesAccuracy;

    @NonNull
    public final UEFAStatsCenterValue tacklesForMatch;

    @NonNull
    public final UEFAStatsCenterValue tacklesRate;

    /**
     * tacklesRateWon reads tackles_rate_won, a key separate from both tackles_rate and
     * tackles_won, so none of the three is derived from another.
     */
    @NonNull
    public final UEFAStatsCenterValue tacklesRateWon;

    @NonNull
    public final UEFAStatsCenterValue tacklesWon;

    @NonNull
    public final UEFAStatsCenterValue turnovers;

    @NonNull
    public final UEFAStatsCenterValue turnoversForMatch;

    @NonNull
    public final UEFAStatsCenterValue clearancesForMatch;

    /**
     * The remaining fields through clearances follow the same key rule; clearances and
     * clearancesForMatch come from two different keys, and neither is computed from the other.
     */
    @NonNull
    public final UEFAStatsCenterValue cornersSuffered;
    @NonNull
    public final UEFAStatsCenterValue crosses;
    @NonNull
    public final UEFAStatsCenterValue interceptions;
    @NonNull
    public final UEFAStatsCenterValue possession;
    @NonNull
    public final UEFAStatsCenterValue passAccuracy;
    @NonNull
    public final UEFAStatsCenterValue clearances;

    /**
     * Each assignment looks up its own key on its own, so a missing key, or one that does not hold
     * an object, affects only that field; the context is passed unchanged to every value. Example:
     * for a response holding only {"saves_rate": {...}}, savesRate receives that object and every
     * other field is built from null.
     */
    public UEFATeamsComparisonDefending(final Context context, @Nullable final JSONObject jsonObject) {
        goalsConceded = new UEFAStatsCenterValue(context, optSubObject("goals_conceded", jsonObject));
        goalsConcededForMatch = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_for_match", jsonObject));
        goalsConcededOpenPlay = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_open_play", jsonObject));
        goalsConcededSetPieces = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_set_pieces", jsonObject));
        goalsConcededInsideArea = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_inside_area", jsonObject));
        goalsConcededOutsideArea = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_outside_area", jsonObject));
        goalsConcededHead = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_head", jsonObject));
        goalsConcededOther = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_other", jsonObject));
        goalsConcededLeft = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_left", jsonObject));
        goalsConcededRight = new UEFAStatsCenterValue(context, optSubObject("goals_conceded_right", jsonObject));
        savesForMatch = new UEFAStatsCenterValue(context, optSubObject("saves_for_match", jsonObject));
        savesRate = new UEFAStatsCenterValue(context, optSubObject("saves_rate", jsonObject));
        savesAccuracy = new UEFAStatsCenterValue(context, optSubObject("saves_accuracy", jsonObject));
        tacklesForMatch = new UEFAStatsCenterValue(context, optSubObject("tackles_for_match", jsonObject));
        tacklesRate = new UEFAStatsCenterValue(context, optSubObject("tackles_rate", jsonObject));
        tacklesRateWon = new UEFAStatsCenterValue(context, optSubObject("tackles_rate_won", jsonObject));
        tacklesWon = new UEFAStatsCenterValue(context, optSubObject("tackles_won", jsonObject));
        turnovers = new UEFAStatsCenterValue(context, optSubObject("turnovers", jsonObject));
        turnoversForMatch = new UEFAStatsCenterValue(context, optSubObject("turnovers_for_match", jsonObject));
        clearancesForMatch = new UEFAStatsCenterValue(context, optSubObject("clearances_for_match", jsonObject));
        cornersSuffered = new UEFAStatsCenterValue(context, optSubObject("corners_suffered", jsonObject));
        crosses = new UEFAStatsCenterValue(context, optSubObject("crosses", jsonObject));
        interceptions = new UEFAStatsCenterValue(context, optSubObject("interceptions", jsonObject));
        possession = new UEFAStatsCenterValue(context, optSubObject("possession", jsonObject));
        passAccuracy = new UEFAStatsCenterValue(context, optSubObject("pass_accuracy", jsonObject));
        clearances = new UEFAStatsCenterValue(context, optSubObject("clearances", jsonObject));
    }

    /**
     * Returns null in two cases: when the whole response is null, and when optJSONObject finds no
     * value under key or a value that is not a JSON object, such as a number. The null check lets
     * the constructor accept a missing response without a NullPointerException.
     */
    private static JSONObject optSubObject(@NonNull final String key, @Nullable final JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; the parcel stores no
     * field names, so moving, adding or removing a line here without the matching change there
     * shifts every later field onto the wrong data. The UEFAStatsCenterValue class loader lets
     * readParcelable resolve the class name stored before each value.
     */
    protected UEFATeamsComparisonDefending(Parcel in) {
        goalsConceded = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededOpenPlay = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededSetPieces = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededInsideArea = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededOutsideArea = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededHead = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededOther = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededLeft = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsConcededRight = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        savesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        savesRate = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        savesAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tacklesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tacklesRate = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tacklesRateWon = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tacklesWon = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        turnovers = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        turnoversForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        clearancesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        cornersSuffered = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        crosses = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        interceptions = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        possession = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        clearances = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * The order of these writes is the parcel format that the Parcel constructor reads back.
     * writeParcelable records each object's class name before its contents so that the reader can
     * rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goalsConceded, 0);
        dest.writeParcelable(goalsConcededForMatch, 0);
        dest.writeParcelable(goalsConcededOpenPlay, 0);
        dest.writeParcelable(goalsConcededSetPieces, 0);
        dest.writeParcelable(goalsConcededInsideArea, 0);
        dest.writeParcelable(goalsConcededOutsideArea, 0);
        dest.writeParcelable(goalsConcededHead, 0);
        dest.writeParcelable(goalsConcededOther, 0);
        dest.writeParcelable(goalsConcededLeft, 0);
        dest.writeParcelable(goalsConcededRight, 0);
        dest.writeParcelable(savesForMatch, 0);
        dest.writeParcelable(savesRate, 0);
        dest.writeParcelable(savesAccuracy, 0);
        dest.writeParcelable(tacklesForMatch, 0);
        dest.writeParcelable(tacklesRate, 0);
        dest.writeParcelable(tacklesRateWon, 0);
        dest.writeParcelable(tacklesWon, 0);
        dest.writeParcelable(turnovers, 0);
        dest.writeParcelable(turnoversForMatch, 0);
        dest.writeParcelable(clearancesForMatch, 0);
        dest.writeParcelable(cornersSuffered, 0);
        dest.writeParcelable(crosses, 0);
        dest.writeParcelable(interceptions, 0);
        dest.writeParcelable(possession, 0);
        dest.writeParcelable(passAccuracy, 0);
        dest.writeParcelable(clearances, 0);
    }

    /**
     * 0 declares that the written contents hold no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when it unparcels the class; createFromParcel
     * hands the parcel to the protected constructor, and newArray builds typed arrays for the
     * framework.
     */
    public static final Creator<UEFATeamsComparisonDefending> CREATOR = new Creator<UEFATeamsComparisonDefending>() {
        @Override
        public UEFATeamsComparisonDefending createFromParcel(Parcel in) {
            return new UEFATeamsComparisonDefending(in);
        }

        @Override
        public UEFATeamsComparisonDefending[] newArray(int size) {
            return new UEFATeamsComparisonDefending[size];
        }
    };

}
