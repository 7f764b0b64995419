/*
 * Holds a team's disciplinary figures for a team comparison (fouls, card counts and per-match card
 * figures, clean sheets and tackles), each as a UEFAStatsCenterValue that can be carried in an
 * Android parcel. The Context constructor takes one nested object per field from the response
 * through optSubObject. The Parcel constructor and writeToParcel mirror each other field for
 * field.
 */
package com.galvimex.uefa.sdk.core.bo.team;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONObject;

public class UEFATeamsComparisonDisciplinary implements Parcelable {

    /**
     * Every field is final and set once. yellowRedCards and yellowRedCardsForMatch come from the
     * keys yellowred_cards and yellowred_cards_for_match, which have no underscore between the
     * colours; the other fields use their own names in snake_case.
     */
    @NonNull
    public final UEFAStatsCenterValue foulsForMatch;

    @NonNull
    public final UEFAStatsCenterValue totalCards;

    @NonNull
    public final UEFAStatsCenterValue yellowCards;

    @NonNull
    public final UEFAStatsCenterValue yellowRedCards;

    @NonNull
    public final UEFAStatsCenterValue redCards;

    @NonNull
    public final UEFAStatsCenterValue yellowCardsForMatch;

    @NonNull
    public final UEFAStatsCenterValue yellowRedCardsForMatch;

    @NonNull
    public final UEFAStatsCenterValue redCardsForMatch;

    @NonNull
    public final UEFAStatsCenterValue cleanSheets;
    @NonNull
    public final UEFAStatsCenterValue fouls;
    @NonNull
    public final UEFAStatsCenterValue tackles;

    /**
     * Each field is looked up on its own, so a response without total_cards still fills
     * yellowCards and redCards; nothing is summed or checked across the card fields.
     */
    public UEFATeamsComparisonDisciplinary(final Context context, @Nullable final JSONObject jsonObject) {
        foulsForMatch = new UEFAStatsCenterValue(context, optSubObject("fouls_for_match", jsonObject));
        totalCards = new UEFAStatsCenterValue(context, optSubObject("total_cards", jsonObject));
        yellowCards = new UEFAStatsCenterValue(context, optSubObject("yellow_cards", jsonObject));
        yellowRedCards = new UEFAStatsCenterValue(context, optSubObject("yellowred_cards", jsonObject));
        redCards = new UEFAStatsCenterValue(context, optSubObject("red_cards", jsonObject));
        yellowCardsForMatch = new UEFAStatsCenterValue(context, optSubObject("yellow_cards_for_match", jsonObject));
        yellowRedCardsForMatch = new UEFAStatsCenterValue(context, optSubObject("yellowred_cards_for_match", jsonObject));
        redCardsForMatch = new UEFAStatsCenterValue(context, optSubObject("red_cards_for_match", jsonObject));
        cleanSheets = new UEFAStatsCenterValue(context, optSubObject("clean_sheets", jsonObject));
        fouls = new UEFAStatsCenterValue(context, optSubObject("fouls", jsonObject));
        tackles = new UEFAStatsCenterValue(context, optSubObject("tackles", jsonObject));
    }

    /**
     * Gives null when the response is null or when the key is absent or holds something other than
     * a JSON object; the matching field is then built from null.
     */
    private static JSONObject optSubObject(@NonNull final String key, @Nullable final JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    /**
     * Must read in the same order that writeToParcel writes, because the parcel holds values one
     * after another with no names; each read uses the UEFAStatsCenterValue class loader to resolve
     * the stored class name.
     */
    protected UEFATeamsComparisonDisciplinary(Parcel in) {
        foulsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        totalCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        yellowCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        yellowRedCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        redCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        yellowCardsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        yellowRedCardsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        redCardsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        cleanSheets = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        fouls = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tackles = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * This sequence is the parcel layout; a field added here needs a read in the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(foulsForMatch, 0);
        dest.writeParcelable(totalCards, 0);
        dest.writeParcelable(yellowCards, 0);
        dest.writeParcelable(yellowRedCards, 0);
        dest.writeParcelable(redCards, 0);
        dest.writeParcelable(yellowCardsForMatch, 0);
        dest.writeParcelable(yellowRedCardsForMatch, 0);
        dest.writeParcelable(redCardsForMatch, 0);
        dest.writeParcelable(cleanSheets, 0);
        dest.writeParcelable(fouls, 0);
        dest.writeParcelable(tackles, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this field to rebuild instances from a parcel and to create typed arrays
     * of them.
     */
    public static final Creator<UEFATeamsComparisonDisciplinary> CREATOR = new Creator<UEFATeamsComparisonDisciplinary>() {
        @Override
        public UEFATeamsComparisonDisciplinary createFromParcel(Parcel in) {
            return new UEFATeamsComparisonDisciplinary(in);
        }

        @Override
        public UEFATeamsComparisonDisciplinary[] newArray(int size) {
            return new UEFATeamsComparisonDisciplinary[size];
        }
    };

}
