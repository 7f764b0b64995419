/*
 * Turns a match result JSON into scores, per-side scorer lists and two kinds of display text,
 * resolving player and team names through a shared lookup object that is passed to each
 * UEFAScorer. Scorers are built first, then their texts. The summary result text is composed only
 * when the result has an aggregate, from the aggregate score, the winner's team name, an optional
 * penalty score and a translated reason tag. Everything is flattened into a Parcel and read back
 * in the same order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAResult implements Parcelable {

    private final long winnerTeamId;
    private final int awayPen;
    private final int homePen;
    private final int homeAgg;
    private final int reasonWin;
    private final String reasonWinTag;
    private final int awayAgg;
    private final int homeGoals;
    private final int awayGoals;
    private final ArrayList<UEFAScorer> homeScorers;
    private final ArrayList<UEFAScorer> awayScorers;
    private final String homeScorersText;
    private final String awayScorersText;
    private final String resultText;
    private final boolean hasAggregate;

    public UEFAResult(Context context, JSONObject resultJson, JSONObject jsonData) {
        // Missing numeric keys read as 0 through optLong and optInt, and has_aggregate reads as
        // false, so an absent winner later looks up team key "0".
        winnerTeamId = resultJson.optLong("winner_team_id");
        awayPen = resultJson.optInt("awaypen_g", 0);
        homePen = resultJson.optInt("homepen_g", 0);
        homeAgg = resultJson.optInt("homeagg_g", 0);
        reasonWin = resultJson.optInt("reasonwin");
        reasonWinTag = resultJson.optString("reasonwin_tag");
        awayAgg = resultJson.optInt("awayagg_g", 0);
        homeGoals = resultJson.optInt("home_g", 0);
        awayGoals = resultJson.optInt("away_g", 0);
        homeScorers = new ArrayList<UEFAScorer>();
        awayScorers = new ArrayList<UEFAScorer>();
        hasAggregate = resultJson.optBoolean("has_aggregate");

        JSONArray currentScorers = null;
        // Scorers sit under "scorers" as two arrays, "home_goals" and "away_goals"; if either is
        // missing, that side's list stays empty.
        final JSONObject scorersJson = resultJson.optJSONObject("scorers");
        if (scorersJson != null) {
            currentScorers = scorersJson.optJSONArray("home_goals");
        }
        if (currentScorers != null && currentScorers.length() > 0) {
            for (int i = 0; i < currentScorers.length(); i++) {
                // Each entry gets the same jsonData so the scorer can resolve its player names.
                final UEFAScorer scorer = new UEFAScorer(currentScorers.optJSONObject(i), jsonData);
                homeScorers.add(scorer);
            }
        }
        currentScorers = null;
        if (scorersJson != null) {
            currentScorers = scorersJson.optJSONArray("away_goals");
        }
        if (currentScorers != null && currentScorers.length() > 0) {
            for (int i = 0; i < currentScorers.length(); i++) {
                final UEFAScorer scorer = new UEFAScorer(currentScorers.optJSONObject(i), jsonData);
                awayScorers.add(scorer);
            }
        }
        homeScorersText = buildScorersText(homeScorers);
        awayScorersText = buildScorersText(awayScorers);
        String resultText = null;
        // Without an aggregate, resultText stays null.
        if (hasAggregate) {
            // Aggregate figures are joined with "-"; for example, homeAgg 3 and awayAgg 2 give the
            // parts "3" and "2".
            final String score = FormatUtils.joinNonEmpty(String.valueOf(homeAgg), String.valueOf(awayAgg), "-");
            final long currentTeamId = winnerTeamId;
            JSONObject teamsJson = null;
            if (jsonData != null) {
                teamsJson = jsonData.optJSONObject("teams");
            }
            String teamName = null;
            if (teamsJson != null) {
                // The winner's name comes from the shared teams map, keyed by winnerTeamId as a
                // string. optString with a null fallback keeps teamName null when the entry has no
                // name.
                final JSONObject teamJson = teamsJson.optJSONObject(String.valueOf(currentTeamId));
                if (teamJson != null) {
                    teamName = teamJson.optString("name", null);
                }
            }
            resultText = FormatUtils.joinNonEmpty(score, teamName, " ");
            switch (reasonWin) {
                case 3: // penalty shoot-out score is appended
                    resultText = FormatUtils.joinNonEmpty(resultText, FormatUtils.joinNonEmpty(String.valueOf(homePen), String.valueOf(awayPen), "-"), ", ");
                    break;
            }
            // The reason tag is translated through TranslationManager and appended last, after the
            // optional penalty score, separated by a space.
            resultText = FormatUtils.joinNonEmpty(resultText, TranslationManager.getGenericTag(context, reasonWinTag), " ");
        }
        this.resultText = resultText;
    }

    /**
     * Builds one piece per scorer with a non-empty web name, made of the name plus the minute with
     * an apostrophe (minute 12 gives "12'"), and joins the pieces with " - ". The result starts as
     * null, so it is returned as null for a null list, an empty list or a list with no named
     * scorers.
     */
    private static String buildScorersText(ArrayList<UEFAScorer> scorers) {
        String result = null;
        if (scorers != null && scorers.size() != 0) {
            for (UEFAScorer scorer : scorers) {
                if (!TextUtils.isEmpty(scorer.getWebName())) {
                    result = FormatUtils.joinNonEmpty(result, FormatUtils.joinNonEmpty(scorer.getWebName(), scorer.getMinute() + "'", " "), " - ");
                }
            }
        }
        return result;
    }

    public final String getResultText() {
        return resultText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor; hasAggregate is stored as byte 1 or
        // 0.
        dest.writeLong(winnerTeamId);
        dest.writeInt(awayPen);
        dest.writeInt(homePen);
        dest.writeInt(homeAgg);
        dest.writeInt(reasonWin);
        dest.writeString(reasonWinTag);
        dest.writeInt(awayAgg);
        dest.writeInt(homeGoals);
        dest.writeInt(awayGoals);
        dest.writeList(homeScorers);
        dest.writeList(awayScorers);
        dest.writeString(homeScorersText);
        dest.writeString(awayScorersText);
        dest.writeString(resultText);
        dest.writeByte(hasAggregate ? (byte) 1 : (byte) 0);
    }

    public UEFAResult(Parcel in) {
        winnerTeamId = in.readLong();
        awayPen = in.readInt();
        homePen = in.readInt();
        homeAgg = in.readInt();
        reasonWin = in.readInt();
        reasonWinTag = in.readString();
        awayAgg = in.readInt();
        homeGoals = in.readInt();
        awayGoals = in.readInt();
        homeScorers = new ArrayList<UEFAScorer>();
        // readList needs UEFAScorer's class loader to recreate the scorer Parcelables written by
        // writeList.
        in.readList(homeScorers, UEFAScorer.class.getClassLoader());
        awayScorers = new ArrayList<UEFAScorer>();
        in.readList(awayScorers, UEFAScorer.class.getClassLoader());
        homeScorersText = in.readString();
        awayScorersText = in.readString();
        resultText = in.readString();
        // Only byte 1 reads as true, matching the 1/0 written by writeToParcel.
        hasAggregate = in.readByte() == 1;
    }

    public static final Creator<UEFAResult> CREATOR = new Creator<UEFAResult>() {
        @Override
        public UEFAResult createFromParcel(Parcel in) {
            return new UEFAResult(in);
        }

        @Override
        public UEFAResult[] newArray(int size) {
            return new UEFAResult[size];
        }
    };

    public final int getHomeGoals() {
        return homeGoals;
    }

    public final int getAwayGoals() {
        return awayGoals;
    }

    public final long getWinnerTeamId() {
        return winnerTeamId;
    }

    public final String getReasonWinTag() {
        return reasonWinTag;
    }
}
