/*
 * Builds the list of matches for one calendar date from a {"date","matches"} object and makes it
 * Parcelable. The match-video array is parsed once per day by JsonPathReader.parseMatchVideos, and
 * that same list goes to every UEFAMatch, which picks its own entry by match id.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.util.JsonPathReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The matches of one calendar date: {"date":"20160816","matches":[...]}. The date has the
 * yyyyMMdd form of UEFAMatchDayDateInfo.
 */
public class UEFAMatchDay implements Parcelable {

    private final String date;
    private final ArrayList<UEFAMatch> matches;

    /**
     * A null json gives a null date and an empty list. Without a matches array the video array is
     * never parsed.
     */
    public UEFAMatchDay(Context context, JSONObject json, JSONObject translations, JSONArray matchVideos) {
        matches = new ArrayList<>();
        date = json != null ? json.optString("date") : null;
        final JSONArray matchesJson = json != null ? json.optJSONArray("matches") : null;
        if (matchesJson != null) {
            final ArrayList<UEFAMatchVideo> videos = JsonPathReader.parseMatchVideos(matchVideos);
            for (int i = 0; i < matchesJson.length(); i++) {
                final JSONObject match = matchesJson.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // feed array.
                if (match != null) {
                    matches.add(new UEFAMatch(context, match, translations, videos));
                }
            }
        }
    }

    public final String getDate() {
        return date;
    }

    public final ArrayList<UEFAMatch> getMatches() {
        return matches;
    }

    protected UEFAMatchDay(Parcel in) {
        // The read order mirrors writeToParcel: the date, then the typed list of matches.
        date = in.readString();
        matches = in.createTypedArrayList(UEFAMatch.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeTypedList(matches);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFAMatchDay> CREATOR = new Creator<UEFAMatchDay>() {
        @Override
        public UEFAMatchDay createFromParcel(Parcel in) {
            return new UEFAMatchDay(in);
        }

        @Override
        public UEFAMatchDay[] newArray(int size) {
            return new UEFAMatchDay[size];
        }
    };
}
