/*
 * Holds one goal (player id, minute and phase), with the scorer's names taken from the shared
 * players map when it has an entry for the id. UEFAResult reads the web name and minute to build
 * its scorer text.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UEFAScorer implements Parcelable {

    private final long playerId;
    private final int minute;
    private final String phase;
    private String name;
    private String surname;

    public final String getWebName() {
        return webName;
    }

    private String webName;

    public final int getMinute() {
        return minute;
    }

    public UEFAScorer(JSONObject scorerJson, JSONObject jsonData) {
        // Missing player_id and minute read as 0, and a missing phase reads as "".
        playerId = scorerJson.optLong("player_id");
        minute = scorerJson.optInt("minute");
        phase = scorerJson.optString("phase");
        if (jsonData != null) {
            final JSONObject playersJson = jsonData.optJSONObject("players");
            if (playersJson != null) {
                // Players are keyed by the id as a string. Without jsonData, a players map or a
                // matching entry, name, surname and webName stay null, and UEFAResult then leaves
                // this scorer out of its text.
                final JSONObject playerJson = playersJson.optJSONObject(String.valueOf(playerId));
                if (playerJson != null) {
                    name = playerJson.optString("name");
                    surname = playerJson.optString("surname");
                    webName = playerJson.optString("webname");
                }
            }
        }
    }

    public UEFAScorer(Parcel in) {
        // Must mirror writeToParcel's order, field for field.
        playerId = in.readLong();
        minute = in.readInt();
        phase = in.readString();
        name = in.readString();
        surname = in.readString();
        webName = in.readString();
    }

    public static final Creator<UEFAScorer> CREATOR = new Creator<UEFAScorer>() {
        @Override
        public UEFAScorer createFromParcel(Parcel in) {
            return new UEFAScorer(in);
        }

        @Override
        public UEFAScorer[] newArray(int size) {
            return new UEFAScorer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(playerId);
        dest.writeInt(minute);
        dest.writeString(phase);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(webName);
    }

}
