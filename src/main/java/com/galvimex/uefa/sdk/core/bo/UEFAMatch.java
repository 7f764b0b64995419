/*
 * Turns one match object of the feed, together with the translations document and the per-match
 * video list, into an immutable Parcelable value for display. The main constructor reads every
 * field once. It resolves texts through TranslationManager and the translations' "teams" table,
 * builds the nested UEFAResult, UEFALineup, UEFAReferee and UEFAStat objects, and picks this
 * match's videos by id. The line-ups constructor runs it first and then feeds each player's events
 * into both line-ups. The getters derive the rest on demand: scores only once a match has started,
 * the winner from the result's named winner or else the goals, and officials by staff type.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.StaffFinder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One match of the feed:
 * <pre>
 * {"id":1, "status":"PLAYED", "timestamp":1470768300000, "minute":90, "period_tag":"full_time",
 *  "countdown_disabled":false, "stage_n":"", "matchday_n":"", "group_n":"",
 *  "round":{"round_code":"R1","round_n":"Group stage"},
 *  "stadium":{"name":"","city":""},
 *  "home":{"id":10,"name":"","logo":"/img/10.png"}, "away":{...},
 *  "result":{...UEFAResult...}, "lineups":{"home":{...UEFALineup...},"away":{...}},
 *  "referees":[{"id":1,"type":"RR","name":""}],
 *  "stats":[{"key":"possession","tag":"possession","unit":"%","home":55,"away":45}]}
 * </pre>
 * Team names come from the translations' "teams" table, else from the match's own "name".
 */
public class UEFAMatch implements Parcelable {

    /**
     * The feed's "status" text. Unknown texts read as TO_BE_PLAYED.
     */
    public enum Status {
        /**
         * The constant order matters, because writeToParcel stores ordinal() and the Parcel
         * constructor maps that number back through values().
         */
        TO_BE_PLAYED, LINE_UPS, LIVE, PLAYED, ABANDONED, SUSPENDED, CANCELLED, POSTPONED;

        /**
         * Compares case-insensitively, so "played" or "Played" both give PLAYED; an empty, unknown
         * or null text matches no constant and falls through to TO_BE_PLAYED.
         */
        static Status fromFeed(String text) {
            for (Status status : values()) {
                if (status.name().equalsIgnoreCase(text)) {
                    return status;
                }
            }
            return TO_BE_PLAYED;
        }
    }

    /**
     * The round of the competition the match belongs to; the name is translated by round code.
     */
    public static class Round implements Parcelable {
        private final String code;
        private final String name;

        /**
         * The raw round_n is the fallback: {"round_code":"R1","round_n":"Group stage"} with no
         * translation for that code and number gives the name "Group stage".
         */
        Round(Context context, JSONObject json) {
            code = json.optString("round_code");
            final String number = json.optString("round_n");
            final String translated = TranslationManager.getInstance(context).getRoundName(code, number);
            name = TextUtils.isEmpty(translated) ? number : translated;
        }

        /**
         * Reads the two strings in the same order writeToParcel writes them: code first, then
         * name.
         */
        protected Round(Parcel in) {
            code = in.readString();
            name = in.readString();
        }

        public final String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Round> CREATOR = new Creator<Round>() {
            @Override
            public Round createFromParcel(Parcel in) {
                return new Round(in);
            }

            @Override
            public Round[] newArray(int size) {
                return new Round[size];
            }
        };
    }

    private final long id;
    private final Status status;
    private final long timestamp;
    private final int minute;
    /**
     * Translated once at construction; "" when the feed has no period_tag.
     */
    private final String periodText;
    private final boolean countdownDisabled;
    private final String stageName;
    private final String matchdayName;
    private final String groupName;
    private final Round round;
    private final String stadiumName;
    private final String cityName;
    /**
     * -1 when the team object or its id is missing; teamName then looks up the key "-1" in the
     * translations.
     */
    private final long homeTeamId;
    private final long awayTeamId;
    private final String homeTeamName;
    private final String awayTeamName;
    /**
     * null rather than "" when absent, and passed unchanged to ImageLoader.buildImageUrl by the
     * logo getters.
     */
    private final String homeLogo;
    private final String awayLogo;
    private final UEFAResult result;
    private final UEFALineup homeLineup;
    private final UEFALineup awayLineup;
    /**
     * Empty, not null, after the JSON constructor when the feed has no officials.
     */
    private final ArrayList<UEFAReferee> referees;
    private final ArrayList<UEFAStat> stats;
    private final ArrayList<UEFAVideo> videos;
    private final UEFAVideo liveVideo;
    private final UEFAVideo replayVideo;

    /**
     * Optional parts default instead of failing: a missing id reads -1, a missing timestamp or
     * minute reads 0, and missing nested objects leave their fields null or "". A null matchVideos
     * list simply yields no videos.
     */
    public UEFAMatch(Context context, JSONObject match, JSONObject translations, ArrayList<UEFAMatchVideo> matchVideos) {
        id = match.optLong("id", -1);
        status = Status.fromFeed(match.optString("status"));
        timestamp = match.optLong("timestamp", 0);
        minute = match.optInt("minute", 0);
        final String periodTag = match.optString("period_tag");
        // An empty tag skips the translation lookup and stores "".
        periodText = TextUtils.isEmpty(periodTag) ? "" : TranslationManager.getGenericTag(context, periodTag);
        countdownDisabled = match.optBoolean("countdown_disabled");
        stageName = match.optString("stage_n");
        matchdayName = match.optString("matchday_n");
        groupName = match.optString("group_n");
        final JSONObject roundJson = match.optJSONObject("round");
        round = roundJson != null ? new Round(context, roundJson) : null;
        final JSONObject stadium = match.optJSONObject("stadium");
        stadiumName = stadium != null ? stadium.optString("name") : "";
        cityName = stadium != null ? stadium.optString("city") : "";

        final JSONObject home = match.optJSONObject("home");
        final JSONObject away = match.optJSONObject("away");
        homeTeamId = home != null ? home.optLong("id", -1) : -1;
        awayTeamId = away != null ? away.optLong("id", -1) : -1;
        // Both names go through teamName, so a translated name always wins over the name in the
        // match object.
        homeTeamName = teamName(translations, home, homeTeamId);
        awayTeamName = teamName(translations, away, awayTeamId);
        homeLogo = home != null ? home.optString("logo", null) : null;
        awayLogo = away != null ? away.optString("logo", null) : null;

        final JSONObject resultJson = match.optJSONObject("result");
        result = resultJson != null ? new UEFAResult(context, resultJson, translations) : null;

        final JSONObject lineups = match.optJSONObject("lineups");
        // Each side is optional on its own; a missing side leaves only that line-up null, which
        // the availability checks treat as unavailable.
        final JSONObject homeLineupJson = lineups != null ? lineups.optJSONObject("home") : null;
        final JSONObject awayLineupJson = lineups != null ? lineups.optJSONObject("away") : null;
        homeLineup = homeLineupJson != null ? new UEFALineup(context, homeLineupJson, translations) : null;
        awayLineup = awayLineupJson != null ? new UEFALineup(context, awayLineupJson, translations) : null;

        referees = new ArrayList<>();
        final JSONArray refereesJson = match.optJSONArray("referees");
        if (refereesJson != null) {
            for (int i = 0; i < refereesJson.length(); i++) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // feed array.
                final JSONObject refereeJson = refereesJson.optJSONObject(i);
                if (refereeJson != null) {
                    referees.add(new UEFAReferee(refereeJson, translations));
                }
            }
        }

        stats = new ArrayList<>();
        final JSONArray statsJson = match.optJSONArray("stats");
        if (statsJson != null) {
            for (int i = 0; i < statsJson.length(); i++) {
                final JSONObject stat = statsJson.optJSONObject(i);
                if (stat != null) {
                    // Only the tag is translated; a missing home or away number reads 0, and
                    // doubles are narrowed to float, so 55 becomes 55.0f.
                    stats.add(new UEFAStat(stat.optString("key"), TranslationManager.getGenericTag(context, stat.optString("tag")),
                            stat.optString("unit"), (float) stat.optDouble("home", 0), (float) stat.optDouble("away", 0)));
                }
            }
        }

        // A linear search for the first entry whose match id equals this id; any later entry with
        // the same id is ignored.
        UEFAMatchVideo own = null;
        if (matchVideos != null) {
            for (UEFAMatchVideo matchVideo : matchVideos) {
                if (matchVideo.getMatchId() == id) {
                    own = matchVideo;
                    break;
                }
            }
        }
        // Without an entry, videos is an empty list and both single videos are null; otherwise
        // each single video is the first of its list, or null when that list is empty.
        videos = own != null ? own.getVideos() : new ArrayList<UEFAVideo>();
        liveVideo = own != null && !own.getLiveVideos().isEmpty() ? own.getLiveVideos().get(0) : null;
        replayVideo = own != null && !own.getReplays().isEmpty() ? own.getReplays().get(0) : null;
    }

    /**
     * The line-ups document: the match itself, with each player's events taken from
     * eventsForPlayer (player id to event list).
     */
    public UEFAMatch(Context context, JSONObject root, JSONObject eventsForPlayer, JSONObject translations,
                     ArrayList<UEFAMatchVideo> matchVideos) {
        // The delegated constructor must run first so that both line-ups exist before their
        // players are updated; the whole map goes to each side.
        this(context, root, translations, matchVideos);
        if (eventsForPlayer != null) {
            if (homeLineup != null) {
                homeLineup.updatePlayers(context, eventsForPlayer);
            }
            if (awayLineup != null) {
                awayLineup.updatePlayers(context, eventsForPlayer);
            }
        }
    }

    /**
     * Looks up the id as a string key, so teams {"10":{"name":"X"}} with id 10 gives "X". An empty
     * or missing translation falls back to the team's own "name", and the result is "" when the
     * team object is missing too.
     */
    private static String teamName(JSONObject translations, JSONObject team, long teamId) {
        final JSONObject teams = translations != null ? translations.optJSONObject("teams") : null;
        final JSONObject translated = teams != null ? teams.optJSONObject(String.valueOf(teamId)) : null;
        final String name = translated != null ? translated.optString("name") : "";
        return !TextUtils.isEmpty(name) || team == null ? name : team.optString("name");
    }

    public final long getMatchId() {
        return id;
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isLive() {
        return status == Status.LIVE;
    }

    public final boolean isFinished() {
        return status == Status.PLAYED;
    }

    public final boolean isUpcoming() {
        return status == Status.TO_BE_PLAYED || status == Status.LINE_UPS;
    }

    /**
     * Abandoned, suspended, cancelled and postponed matches.
     */
    public final boolean hasSpecialStatus() {
        return status == Status.ABANDONED || status == Status.SUSPENDED
                || status == Status.CANCELLED || status == Status.POSTPONED;
    }

    public final boolean isCountdownDisabled() {
        return countdownDisabled;
    }

    /**
     * Kick-off in milliseconds since the epoch; 0 when the feed has none.
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Kick-off time as "HH:mm" in the default time zone; "" without a kick-off.
     */
    public final String getStartTime() {
        // Builds a new formatter on each call, since SimpleDateFormat holds mutable state; a
        // timestamp of 0 or below yields "".
        return timestamp > 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp)) : "";
    }

    public final int getMinute() {
        return minute;
    }

    public final String getPeriodText() {
        return periodText;
    }

    private boolean hasScore() {
        // Abandoned and suspended matches keep their score, while cancelled, postponed and
        // not-yet-played ones show none; a missing result hides the score for every status.
        return result != null && (isLive() || isFinished() || status == Status.ABANDONED || status == Status.SUSPENDED);
    }

    /**
     * Goals of the home team once the match has started; "" before.
     */
    public final String getHomeScore() {
        return hasScore() ? String.valueOf(result.getHomeGoals()) : "";
    }

    public final String getAwayScore() {
        return hasScore() ? String.valueOf(result.getAwayGoals()) : "";
    }

    /**
     * The aggregate line of a two-legged tie (with the shoot-out score), or null.
     */
    public final String getAggregate() {
        return result != null ? result.getResultText() : null;
    }

    private boolean isWinner(long teamId, long otherTeamId, int goals, int otherGoals) {
        if (result == null) {
            return false;
        }
        // Example: at 1-1 with the away id named as winner, the home side gets false and the away
        // side true. At 2-1 with a named winner that is neither team, the goals decide, so home
        // wins. A level score with no named winner makes both false.
        final long winner = result.getWinnerTeamId();
        return winner == teamId || (winner != otherTeamId && goals > otherGoals);
    }

    /**
     * The named winner decides (a shoot-out after a level score); without one, the goals do.
     */
    public final boolean isHomeWinner() {
        // A missing result is passed as 0-0, but isWinner returns false before the goals are
        // compared.
        return isWinner(homeTeamId, awayTeamId, result != null ? result.getHomeGoals() : 0,
                result != null ? result.getAwayGoals() : 0);
    }

    private boolean isAwayWinner() {
        return isWinner(awayTeamId, homeTeamId, result != null ? result.getAwayGoals() : 0,
                result != null ? result.getHomeGoals() : 0);
    }

    public final boolean isDraw() {
        // Depends only on the result and not on the status, so a not-yet-played match with a 0-0
        // result and no named winner counts as a draw; hasWinner adds the isFinished check for
        // that reason.
        return result != null && !isHomeWinner() && !isAwayWinner();
    }

    /**
     * A finished match that one team won.
     */
    public final boolean hasWinner() {
        return isFinished() && result != null && !isDraw();
    }

    public final long getHomeTeamId() {
        return homeTeamId;
    }

    public final long getAwayTeamId() {
        return awayTeamId;
    }

    public final String getHomeTeamName() {
        return homeTeamName;
    }

    public final String getAwayTeamName() {
        return awayTeamName;
    }

    public final String getHomeLogoUrl(Context context) {
        return ImageLoader.buildImageUrl(context, homeLogo);
    }

    public final String getAwayLogoUrl(Context context) {
        return ImageLoader.buildImageUrl(context, awayLogo);
    }

    public final String getStageName() {
        return stageName;
    }

    public final String getMatchdayName() {
        return matchdayName;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final Round getRound() {
        return round;
    }

    public final String getStadiumName() {
        return stadiumName;
    }

    public final String getCityName() {
        return cityName;
    }

    public final UEFALineup getHomeLineup() {
        return homeLineup;
    }

    public final UEFALineup getAwayLineup() {
        return awayLineup;
    }

    public final boolean isHomeLineupAvailable() {
        // A line-up object with an empty player list counts as unavailable.
        return homeLineup != null && !homeLineup.getPlayers().isEmpty();
    }

    public final boolean isAwayLineupAvailable() {
        return awayLineup != null && !awayLineup.getPlayers().isEmpty();
    }

    /**
     * Both teams' line-ups are known.
     */
    public final boolean hasLineups() {
        return isHomeLineupAvailable() && isAwayLineupAvailable();
    }

    /**
     * The referee (type "RR"), or null.
     */
    public final UEFAReferee getReferee() {
        for (UEFAReferee referee : referees) {
            // Compares each official's type string with StaffType.RR.type and returns only the
            // first official that matches.
            if (StaffFinder.StaffType.RR.type.equals(referee.getPlayerType())) {
                return referee;
            }
        }
        return null;
    }

    /**
     * The officials of either type, in feed order.
     */
    public final ArrayList<UEFAReferee> getReferees(StaffFinder.StaffType first, StaffFinder.StaffType second) {
        // first and second must be non-null because their type field is read. Passing the same
        // type twice still adds each matching official only once.
        final ArrayList<UEFAReferee> found = new ArrayList<>();
        for (UEFAReferee referee : referees) {
            if (first.type.equals(referee.getPlayerType()) || second.type.equals(referee.getPlayerType())) {
                found.add(referee);
            }
        }
        return found;
    }

    public final ArrayList<UEFAStat> getStats() {
        return stats;
    }

    public final boolean hasStats() {
        return !stats.isEmpty();
    }

    public final ArrayList<UEFAVideo> getVideos() {
        return videos;
    }

    public final UEFAVideo getLiveVideo() {
        return liveVideo;
    }

    public final UEFAVideo getReplayVideo() {
        return replayVideo;
    }

    public final boolean hasReplay() {
        return replayVideo != null;
    }

    protected UEFAMatch(Parcel in) {
        id = in.readLong();
        // Maps the ordinal written by writeToParcel back to a constant, so the enum order must be
        // the same for the writer and the reader.
        status = Status.values()[in.readInt()];
        timestamp = in.readLong();
        minute = in.readInt();
        periodText = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
        countdownDisabled = in.readByte() == 1;
        stageName = in.readString();
        matchdayName = in.readString();
        groupName = in.readString();
        // Each nested parcelable is read with its own class loader, and comes back null if it was
        // written as null.
        round = in.readParcelable(Round.class.getClassLoader());
        stadiumName = in.readString();
        cityName = in.readString();
        homeTeamId = in.readLong();
        awayTeamId = in.readLong();
        homeTeamName = in.readString();
        awayTeamName = in.readString();
        homeLogo = in.readString();
        awayLogo = in.readString();
        result = in.readParcelable(UEFAResult.class.getClassLoader());
        homeLineup = in.readParcelable(UEFALineup.class.getClassLoader());
        awayLineup = in.readParcelable(UEFALineup.class.getClassLoader());
        // Each list is rebuilt through its element type's CREATOR, which matches the
        // writeTypedList calls on the writing side.
        referees = in.createTypedArrayList(UEFAReferee.CREATOR);
        stats = in.createTypedArrayList(UEFAStat.CREATOR);
        videos = in.createTypedArrayList(UEFAVideo.CREATOR);
        liveVideo = in.readParcelable(UEFAVideo.class.getClassLoader());
        replayVideo = in.readParcelable(UEFAVideo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Every write here must stay in the order of the reads in the Parcel constructor; a new
        // field has to go in at the same place in both.
        dest.writeInt(status.ordinal());
        dest.writeLong(timestamp);
        dest.writeInt(minute);
        dest.writeString(periodText);
        dest.writeByte(countdownDisabled ? (byte) 1 : (byte) 0);
        dest.writeString(stageName);
        dest.writeString(matchdayName);
        dest.writeString(groupName);
        dest.writeParcelable(round, flags);
        dest.writeString(stadiumName);
        dest.writeString(cityName);
        dest.writeLong(homeTeamId);
        dest.writeLong(awayTeamId);
        dest.writeString(homeTeamName);
        dest.writeString(awayTeamName);
        dest.writeString(homeLogo);
        dest.writeString(awayLogo);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(homeLineup, flags);
        dest.writeParcelable(awayLineup, flags);
        dest.writeTypedList(referees);
        dest.writeTypedList(stats);
        dest.writeTypedList(videos);
        dest.writeParcelable(liveVideo, flags);
        dest.writeParcelable(replayVideo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFAMatch> CREATOR = new Creator<UEFAMatch>() {
        @Override
        public UEFAMatch createFromParcel(Parcel in) {
            return new UEFAMatch(in);
        }

        @Override
        public UEFAMatch[] newArray(int size) {
            return new UEFAMatch[size];
        }
    };
}
