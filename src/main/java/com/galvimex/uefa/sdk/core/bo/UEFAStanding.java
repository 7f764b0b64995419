/*
 * Holds one team's row in a standings table, with counters read from JSON, the team's names
 * resolved through the shared teams map and an optional logo. The constructor reads the raw row
 * first, then the names and logo, and finally checks the goal difference against the goal totals.
 * getLogoUrl turns the logo's medium image into a URL through ImageLoader only when asked. The
 * Parcel constructor and writeToParcel keep one field order, with the logo last.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.util.ImageLoader;

import org.json.JSONObject;

public class UEFAStanding implements Parcelable {

    private final long teamId;
    private String teamName;
    private String officialName;
    private final int rank;
    private final int played;
    private final int points;
    private final int won;
    private final int drawn;
    private final int lost;
    private final int goalsScored;
    private final int goalsSuffered;
    private final UEFALogo logo;
    private final boolean qualified;
    private int goalsDifference;

    public UEFAStanding(JSONObject standingJson, JSONObject jsonData) {
        // Every counter defaults to 0 when its key is missing.
        teamId = standingJson.optLong("team_id", 0);
        rank = standingJson.optInt("rank", 0);
        played = standingJson.optInt("played", 0);
        points = standingJson.optInt("points", 0);
        won = standingJson.optInt("won", 0);
        drawn = standingJson.optInt("drawn", 0);
        lost = standingJson.optInt("lost", 0);
        goalsScored = standingJson.optInt("goals_scored", 0);
        goalsSuffered = standingJson.optInt("goals_suffered", 0);
        // A missing goals_difference reads as 0, which is in range and is kept below even when the
        // totals differ, for example 10 scored and 4 suffered.
        goalsDifference = standingJson.optInt("goals_difference", 0);
        // Only the value 1 marks the team as qualified; 0, 2 or a missing key all give false.
        qualified = standingJson.optInt("isqualified", 0) == 1;
        if (jsonData != null) {
            final JSONObject teamsJson = jsonData.optJSONObject("teams");
            if (teamsJson != null) {
                final JSONObject teamJson = teamsJson.optJSONObject(String.valueOf(teamId));
                if (teamJson != null) {
                    // The null fallback keeps a missing name null instead of ""; without a teams
                    // entry, both names also stay null.
                    teamName = teamJson.optString("name", null);
                    officialName = teamJson.optString("officialname", null);
                }
            }
        }
        final JSONObject teamLogoJson = standingJson.optJSONObject("team_logo");
        if (teamLogoJson != null) {
            // The logo is optional; with no team_logo object it stays null, and getLogoUrl then
            // returns null.
            logo = new UEFALogo(teamLogoJson);
        } else {
            logo = null;
        }
        // an out-of-range difference is recomputed from the goal totals
        if (goalsDifference < -100 || goalsDifference > 100) {
            // For example, goals_difference 150 with 20 scored and 8 suffered becomes 12, while a
            // stored -100 or 100 is kept.
            goalsDifference = goalsScored - goalsSuffered;
        }
    }

    public UEFAStanding(Parcel in) {
        teamId = in.readLong();
        rank = in.readInt();
        played = in.readInt();
        points = in.readInt();
        won = in.readInt();
        drawn = in.readInt();
        lost = in.readInt();
        goalsScored = in.readInt();
        goalsSuffered = in.readInt();
        goalsDifference = in.readInt();
        qualified = in.readByte() == 1;
        teamName = in.readString();
        officialName = in.readString();
        // readParcelable returns null for a logo written as null, so a row without a logo survives
        // the round trip.
        logo = in.readParcelable(UEFALogo.class.getClassLoader());
    }

    public final String getLogoUrl(Context context) {
        if (logo != null) {
            // Builds the URL on each call from the medium-size logo.
            return ImageLoader.buildImageUrl(context, logo.getMediumLogo());
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(teamId);
        dest.writeInt(rank);
        dest.writeInt(played);
        dest.writeInt(points);
        dest.writeInt(won);
        dest.writeInt(drawn);
        dest.writeInt(lost);
        dest.writeInt(goalsScored);
        dest.writeInt(goalsSuffered);
        dest.writeInt(goalsDifference);
        dest.writeByte(qualified ? (byte) 1 : (byte) 0);
        dest.writeString(teamName);
        dest.writeString(officialName);
        dest.writeParcelable(logo, flags);
    }

    public static final Creator<UEFAStanding> CREATOR = new Creator<UEFAStanding>() {
        @Override
        public UEFAStanding createFromParcel(Parcel in) {
            return new UEFAStanding(in);
        }

        @Override
        public UEFAStanding[] newArray(int size) {
            return new UEFAStanding[size];
        }
    };

    public final String getTeamName() {
        return teamName;
    }

    public final int getPlayed() {
        return played;
    }

    public final int getPoints() {
        return points;
    }

    public final int getWon() {
        return won;
    }

    public final int getDrawn() {
        return drawn;
    }

    public final int getLost() {
        return lost;
    }

    public final int getGoalsScored() {
        return goalsScored;
    }

    public final int getGoalsSuffered() {
        return goalsSuffered;
    }

    public final int getGoalsDifference() {
        return goalsDifference;
    }

    public final int getRank() {
        return rank;
    }
}
