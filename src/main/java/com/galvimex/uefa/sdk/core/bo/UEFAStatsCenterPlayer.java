/*
 * Holds one player entry parsed from a JSON object, plus a team id that the caller passes in
 * separately. Text fields come from optString, so a missing key gives an empty string, and the
 * nested "mainStats" object becomes an optional UEFASquadStats. getDisplayName looks up a
 * translated name through TranslationManager and falls back to the name from the JSON. The object
 * travels through a Parcel, and writeToParcel must write fields in the same order that the Parcel
 * constructor reads them.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONObject;

public class UEFAStatsCenterPlayer implements Parcelable {

    public final String webName;
    public final String tshirtNumber;
    public final String picHigh;
    public final String picMedium;
    public final String picSmall;
    public final String teamPicHigh;
    public final String teamPicMedium;
    public final String teamPicSmall;
    public final String position;
    public final String mUrl;
    public final int mId;
    public final long mTeamId;
    @Nullable
    public final UEFASquadStats squadStats;

    /**
     * The team id is not read from the JSON; it comes from the caller.
     */
    public UEFAStatsCenterPlayer(long teamId, JSONObject json) {
        mTeamId = teamId;
        webName = json.optString("playerWebName");
        tshirtNumber = json.optString("playerTshirtNumb");
        picHigh = json.optString("playerPicHigh");
        picMedium = json.optString("playerPicMedium");
        picSmall = json.optString("playerPicSmall");
        teamPicHigh = json.optString("teamPicHigh");
        teamPicMedium = json.optString("teamPicMedium");
        teamPicSmall = json.optString("teamPicSmall");
        position = json.optString("playerPosition");
        mUrl = json.optString("url");
        // optInt yields 0 when "playerId" is missing or not numeric.
        mId = json.optInt("playerId");

        JSONObject mainStats = json.optJSONObject("mainStats");
        // squadStats stays null when "mainStats" is absent or is not a JSON object.
        this.squadStats = mainStats == null ? null : new UEFASquadStats(mainStats);
    }

    public final String getDisplayName(Context context) {
        // The lookup key is the decimal text of mId, for example 250 becomes "250", so mId must
        // match the ids used by the translation data.
        final UEFAPlayerName playerName = TranslationManager.getInstance(context).getPlayerName(String.valueOf(mId));

        if (!TextUtils.isEmpty(playerName.webName)) {
            return playerName.webName;
        }

        return webName;
    }

    public final boolean isGoalkeeper() {
        // This is an exact, case-sensitive match, so "Goalkeepers" would not count as a
        // goalkeeper.
        return position != null && position.equals("goalkeepers");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving any one line here or
     * there shifts every later field.
     */
    protected UEFAStatsCenterPlayer(Parcel in) {
        webName = in.readString();
        tshirtNumber = in.readString();
        picHigh = in.readString();
        picMedium = in.readString();
        picSmall = in.readString();
        teamPicHigh = in.readString();
        teamPicMedium = in.readString();
        teamPicSmall = in.readString();
        position = in.readString();
        mUrl = in.readString();
        mId = in.readInt();
        mTeamId = in.readLong();
        squadStats = in.readParcelable(UEFASquadStats.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webName);
        dest.writeString(tshirtNumber);
        dest.writeString(picHigh);
        dest.writeString(picMedium);
        dest.writeString(picSmall);
        dest.writeString(teamPicHigh);
        dest.writeString(teamPicMedium);
        dest.writeString(teamPicSmall);
        dest.writeString(position);
        dest.writeString(mUrl);
        dest.writeInt(mId);
        dest.writeLong(mTeamId);
        // Parcel.writeParcelable accepts null, so a player without stats is restored with a null
        // squadStats.
        dest.writeParcelable(squadStats, 0);
    }

    public static final Creator<UEFAStatsCenterPlayer> CREATOR = new Creator<UEFAStatsCenterPlayer>() {
        @Override
        public UEFAStatsCenterPlayer createFromParcel(Parcel in) {
            return new UEFAStatsCenterPlayer(in);
        }

        @Override
        public UEFAStatsCenterPlayer[] newArray(int size) {
            return new UEFAStatsCenterPlayer[size];
        }
    };
}
