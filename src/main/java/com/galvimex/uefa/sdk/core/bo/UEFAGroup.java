/*
 * Builds a group from JSON: an id, a name, its matches and its standings. The group's match videos
 * are parsed once and passed, together with the shared data object, to every UEFAMatch. Standings
 * are sorted by ascending rank. Parcelling writes the id, name, matches and standings in that
 * order, and the Parcel constructor reads them back in the same order. The standings keep the
 * order they were written in, so no re-sort is needed after parcelling.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.util.JsonPathReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAGroup implements Parcelable {

    private final long groupId;
    private final String groupName;
    private final ArrayList<UEFAMatch> matches;
    private final ArrayList<UEFAStanding> standings;

    /**
     * A missing group_id becomes -1. The data object is not read here; it is handed on unchanged
     * to each match and standing.
     */
    public UEFAGroup(Context context, JSONObject jsonObject, JSONObject data) {
        groupId = jsonObject.optLong("group_id", -1);
        groupName = jsonObject.optString("group_n");

        matches = new ArrayList<UEFAMatch>();
        // extract match videos
        final ArrayList<UEFAMatchVideo> matchVideos = JsonPathReader.parseMatchVideos(jsonObject.optJSONArray("MatchVideos"));
        // extract matches
        final JSONArray jsonArrayMatches = jsonObject.optJSONArray("matches");
        if (jsonArrayMatches != null) {
            for (int i = 0; i < jsonArrayMatches.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and that null is
                // passed straight to UEFAMatch.
                JSONObject jsonObjectMatch = jsonArrayMatches.optJSONObject(i);
                UEFAMatch match = new UEFAMatch(context, jsonObjectMatch, data, matchVideos);
                matches.add(match);
            }
        }

        // extract standings
        standings = new ArrayList<UEFAStanding>();
        // Without a "standings" array the list stays empty and no sort runs.
        final JSONArray jsonArrayStandings = jsonObject.optJSONArray("standings");
        if (jsonArrayStandings != null) {
            for (int i = 0; i < jsonArrayStandings.length(); i++) {
                JSONObject jsonObjectStanding = jsonArrayStandings.optJSONObject(i);
                UEFAStanding raw = new UEFAStanding(jsonObjectStanding, data);
                standings.add(raw);
            }

            // Sorts in ascending rank order, for example ranks 3, 1, 2 become 1, 2, 3.
            // Collections.sort is stable, so standings with equal ranks keep their JSON order.
            Collections.sort(standings, new Comparator<UEFAStanding>() {
                /** Returned negative integer if first's rank is less then second's */
                public int compare(UEFAStanding first, UEFAStanding second) {
                    if (first.getRank() > second.getRank()) {
                        return 1;
                    } else if (first.getRank() == second.getRank()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * Returns the group's own list, so changes a caller makes to it change the group.
     */
    public final ArrayList<UEFAMatch> getMatches() {
        return matches;
    }

    public final ArrayList<UEFAStanding> getStandings() {
        return standings;
    }

    public static final Parcelable.Creator<UEFAGroup> CREATOR
            = new Parcelable.Creator<UEFAGroup>() {
        public UEFAGroup createFromParcel(Parcel in) {
            return new UEFAGroup(in);
        }

        public UEFAGroup[] newArray(int size) {
            return new UEFAGroup[size];
        }
    };

    public UEFAGroup(Parcel in) {
        groupId = in.readLong();
        groupName = in.readString();

        matches = new ArrayList<UEFAMatch>();
        // Each element is rebuilt through its class's CREATOR, which is found with the class
        // loader passed here.
        in.readList(matches, UEFAMatch.class.getClassLoader());

        standings = new ArrayList<UEFAStanding>();
        in.readList(standings, UEFAStanding.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(groupId);
        out.writeString(groupName);

        out.writeList(matches);
        out.writeList(standings);
    }
}
