/*
 * Builds a team lineup from JSON. Every player goes into players; a player flagged as lineup is
 * also added to starters, and one flagged as bench to substitutes. Staff entries form their own
 * list. In an object parsed from JSON, the three player lists share the same UEFAPlayer instances,
 * so updatePlayers also affects starters and substitutes. Parcelling writes each list separately,
 * so after a round trip starters and substitutes hold separate copies that updatePlayers no longer
 * reaches.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFALineup implements Parcelable {
    private final String teamName;
    private final long teamId;
    private final ArrayList<UEFAPlayer> players;
    private final ArrayList<UEFAStaff> staff;
    private final ArrayList<UEFAPlayer> starters;
    private final ArrayList<UEFAPlayer> substitutes;
    private final String formation;

    public UEFALineup(Context context, JSONObject jsonObject, JSONObject data) {
        teamName = jsonObject.optString("team_name");
        // A missing team_id becomes -1.
        teamId = jsonObject.optLong("team_id", -1);

        players = new ArrayList<UEFAPlayer>();
        staff = new ArrayList<UEFAStaff>();
        starters = new ArrayList<UEFAPlayer>();
        substitutes = new ArrayList<UEFAPlayer>();

        // read raw players
        JSONArray playersJsonArray = jsonObject.optJSONArray("players");
        // A missing or empty "players" array leaves all three player lists empty.
        if (playersJsonArray != null && playersJsonArray.length() > 0) {
            for (int i = 0; i < playersJsonArray.length(); i++) {
                UEFAPlayer player = new UEFAPlayer(context, playersJsonArray.optJSONObject(i), data);
                players.add(player);
                // The two checks are independent: a player can end up in starters, in substitutes,
                // in both, or in neither, but always in players.
                if (player.isLineup()) {
                    starters.add(player);
                }
                if (player.isBench()) {
                    substitutes.add(player);
                }
            }
        }

        // read staff
        JSONArray staffJsonArray = jsonObject.optJSONArray("staff");
        if (staffJsonArray != null && staffJsonArray.length() > 0) {
            for (int i = 0; i < staffJsonArray.length(); i++) {
                staff.add(new UEFAStaff(staffJsonArray.optJSONObject(i), data));
            }
        }

        // JSON parsing never fills the formation, so it is always empty here; only the Parcel
        // constructor can restore another value.
        formation = "";
    }

    /**
     * Calls loadEvents with the new data on every entry of players, in list order.
     */
    public final void updatePlayers(Context context, JSONObject data) {
        for (final UEFAPlayer uefaPlayer : players) {
            uefaPlayer.loadEvents(context, data);
        }
    }

    public final ArrayList<UEFAPlayer> getPlayers() {
        return players;
    }

    public final ArrayList<UEFAPlayer> getStarters() {
        return starters;
    }

    public final ArrayList<UEFAPlayer> getSubstitutes() {
        return substitutes;
    }

    public final ArrayList<UEFAStaff> getStaff() {
        return staff;
    }

    public static final Parcelable.Creator<UEFALineup> CREATOR
            = new Parcelable.Creator<UEFALineup>() {
        public UEFALineup createFromParcel(Parcel in) {
            return new UEFALineup(in);
        }

        public UEFALineup[] newArray(int size) {
            return new UEFALineup[size];
        }
    };

    /**
     * The read order mirrors writeToParcel exactly: team name, team id, players, starters,
     * substitutes, staff, formation.
     */
    public UEFALineup(Parcel in) {
        teamName = in.readString();
        teamId = in.readLong();

        players = new ArrayList<UEFAPlayer>();
        in.readList(players, UEFAPlayer.class.getClassLoader());

        starters = new ArrayList<UEFAPlayer>();
        in.readList(starters, UEFAPlayer.class.getClassLoader());

        substitutes = new ArrayList<UEFAPlayer>();
        in.readList(substitutes, UEFAPlayer.class.getClassLoader());

        staff = new ArrayList<UEFAStaff>();
        in.readList(staff, UEFAPlayer.class.getClassLoader());

        formation = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(teamName);
        out.writeLong(teamId);

        out.writeList(players);
        out.writeList(starters);
        out.writeList(substitutes);
        out.writeList(staff);

        out.writeString(formation);
    }
}
