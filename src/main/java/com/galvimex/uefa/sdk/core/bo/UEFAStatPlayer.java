/*
 * Holds a player entry for statistics views: the id from "idplayer", a display name resolved
 * through the shared players map, a stats_a flag and three photo URLs built once in the
 * constructor through ImageLoader. Only the large photo URL and the name are exposed, and the
 * Parcel constructor reads fields in writeToParcel's order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.util.ImageLoader;

import org.json.JSONObject;

public class UEFAStatPlayer implements Parcelable {

    private final String name;
    private final long id;
    private final String thumbSmall;
    private final String thumbMedium;
    private final String thumbLarge;
    private final boolean hasStatsA;


    public UEFAStatPlayer(Context context, final JSONObject statJson, final JSONObject jsonData) {
        // A missing idplayer reads as 0, so the lookup then uses key "0".
        id = statJson.optLong("idplayer");
        String name = null;
        if (jsonData != null) {
            final JSONObject playersJson = jsonData.optJSONObject("players");
            if (playersJson != null) {
                final JSONObject playerJson = playersJson.optJSONObject(String.valueOf(id));
                if (playerJson != null) {
                    // The name is the player's "webname"; it stays null without a matching entry
                    // and is "" when the entry lacks that key.
                    name = playerJson.optString("webname");
                }
            }
        }
        this.name = name;
        hasStatsA = statJson.optBoolean("stats_a", false);
        final JSONObject playerImageJson = statJson.optJSONObject("photo");
        // With no photo object all three URLs are null; with one, a missing size key passes "" to
        // buildAltImageUrl.
        thumbSmall = (playerImageJson != null) ? ImageLoader.buildAltImageUrl(context, playerImageJson.optString("thumb_small")) : null;
        thumbMedium = (playerImageJson != null) ? ImageLoader.buildAltImageUrl(context, playerImageJson.optString("thumb_medium")) : null;
        thumbLarge = (playerImageJson != null) ? ImageLoader.buildAltImageUrl(context, playerImageJson.optString("thumb_large")) : null;
    }

    public UEFAStatPlayer(Parcel in) {
        name = in.readString();
        id = in.readLong();
        thumbSmall = in.readString();
        thumbMedium = in.readString();
        thumbLarge = in.readString();
        // Only byte 1 restores true, matching the 1/0 written by writeToParcel.
        hasStatsA = in.readByte() == 1;
    }

    public static final Creator<UEFAStatPlayer> CREATOR = new Creator<UEFAStatPlayer>() {
        @Override
        public UEFAStatPlayer createFromParcel(Parcel in) {
            return new UEFAStatPlayer(in);
        }

        @Override
        public UEFAStatPlayer[] newArray(int size) {
            return new UEFAStatPlayer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(id);
        dest.writeString(thumbSmall);
        dest.writeString(thumbMedium);
        dest.writeString(thumbLarge);
        dest.writeByte(hasStatsA ? (byte) 1 : (byte) 0);
    }

    public final String getImageUrl() {
        // Returns the large thumbnail URL, which is null when the JSON had no photo object.
        return thumbLarge;
    }

    public final String getName() {
        return name;
    }

}
