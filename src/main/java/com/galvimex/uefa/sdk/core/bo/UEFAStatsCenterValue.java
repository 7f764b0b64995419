/*
 * Holds one stats-centre value: a number, translated player and team names, player and team
 * pictures, and a unit. It can be built from a JSON object or directly from int ids when there is
 * no JSON. In both cases the names are resolved through TranslationManager by string id. Parceling
 * writes team before player, which is not the order the fields are declared in, and the Parcel
 * constructor follows the write order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONObject;

public class UEFAStatsCenterValue implements Parcelable {

    public final float value;

    @NonNull
    public final UEFATeamName team;

    @NonNull
    public final UEFAPlayerName player;

    @NonNull
    public final UEFALogo playerPic;

    @NonNull
    public final UEFALogo teamPic;

    @NonNull
    public final String unit;

    public UEFAStatsCenterValue(Context context, JSONObject json) {
        // Gives 0 for a null object, a missing key or a non-numeric value. Negative values are
        // raised to 0, so -3.5 becomes 0 while 12.5 is kept.
        value = Math.max(json != null ? (float) json.optDouble("value", 0f) : 0f, 0f);
        player = TranslationManager.getInstance(context).getPlayerName(JsonPathReader.readOptionalString(json, "playerId"));
        team = TranslationManager.getInstance(context).getTeamName(JsonPathReader.readOptionalString(json, "teamId"));
        playerPic = new UEFALogo(JsonPathReader.readOptionalString(json, "playerPic"));
        teamPic = new UEFALogo(JsonPathReader.readOptionalString(json, "teamPic"));
        // The unit is read as required text; when its value is the text "null", unit is stored as
        // an empty string instead.
        final String readRequiredString = JsonPathReader.readRequiredString(json, "unitofmeasure");
        unit = readRequiredString.equals("null") ? "" : readRequiredString;
    }

    /**
     * Builds a value without JSON: the int is widened to float, both pictures are built from a
     * null string, and unit is empty, so isPercentage returns false.
     */
    public UEFAStatsCenterValue(Context context, int value, int playerId, int teamId) {
        this.value = value;
        // Ids are turned into decimal text, for example 17 becomes "17", to match the string keys
        // used on the JSON path.
        player = TranslationManager.getInstance(context).getPlayerName(String.valueOf(playerId));
        team = TranslationManager.getInstance(context).getTeamName(String.valueOf(teamId));
        playerPic = new UEFALogo((String) null);
        teamPic = new UEFALogo((String) null);
        unit = "";
    }

    public final boolean isPercentage(){
        // Compares without regard to case, so a unit of exactly "%" marks a percentage.
        return FormatUtils.equalsIgnoreCaseNullSafe(unit, "%");
    }

    /**
     * The read order is value, team, player, playerPic, teamPic, unit, which matches
     * writeToParcel; team comes before player here even though the fields are declared the other
     * way round.
     */
    protected UEFAStatsCenterValue(Parcel in) {
        value = in.readFloat();
        team = in.readParcelable(UEFATeamName.class.getClassLoader());
        player = in.readParcelable(UEFAPlayerName.class.getClassLoader());
        playerPic = in.readParcelable(UEFALogo.class.getClassLoader());
        teamPic = in.readParcelable(UEFALogo.class.getClassLoader());
        unit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
        dest.writeParcelable(team, 0);
        dest.writeParcelable(player, 0);
        dest.writeParcelable(playerPic, 0);
        dest.writeParcelable(teamPic, 0);
        dest.writeString(unit);
    }

    public static final Creator<UEFAStatsCenterValue> CREATOR = new Creator<UEFAStatsCenterValue>() {
        @Override
        public UEFAStatsCenterValue createFromParcel(Parcel in) {
            return new UEFAStatsCenterValue(in);
        }

        @Override
        public UEFAStatsCenterValue[] newArray(int size) {
            return new UEFAStatsCenterValue[size];
        }
    };
}
