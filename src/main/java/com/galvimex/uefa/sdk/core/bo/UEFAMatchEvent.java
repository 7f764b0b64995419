/*
 * Turns one match-event JSON record, together with the surrounding match JSON, into a parcelable
 * event. The constructor finds a description by looking up the event's tag in the match's
 * "generictags" object. It then fills in player and team placeholders with names taken from the
 * match's "players" and "teams" maps. It also resolves a type label through the private
 * MatchEventType table, which maps codes to keys. getIconResId chooses a drawable from the code,
 * using the subCode for goals and the phase for shootout kicks. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.AppResources;

import org.json.JSONObject;

public class UEFAMatchEvent implements Parcelable {

    private final String subCode;
    private final String descr;
    private final String tag;
    private final long id;
    private final long teamFrom;
    private final long teamTo;
    private final long playerFrom;
    private final long playerTo;
    private final int code;
    private final int minute;
    private final int phase;
    private final int injuryMinute;
    private final String description;
    private final String typeTag;

    public UEFAMatchEvent(JSONObject data, JSONObject matchData) {
        // Missing numeric fields default to -1 here, but injuryMinute, read further down, defaults
        // to 0.
        phase = data.optInt("phase", -1);
        code = data.optInt("code", -1);
        teamFrom = data.optLong("teamFrom", -1);
        teamTo = data.optLong("teamTo", -1);
        subCode = data.optString("subCode");
        id = data.optLong("id", -1);
        tag = data.optString("tag");
        descr = data.optString("descr");
        minute = data.optInt("minute", -1);
        playerFrom = data.optLong("playerFrom", -1);
        playerTo = data.optLong("playerTo", -1);
        String description = null;

        // description stays null when the tag is empty or the match has no generictags. A tag that
        // is absent from generictags gives an empty string, because optString returns "" for a
        // missing key.
        if (!TextUtils.isEmpty(tag)) {
            final JSONObject tags = matchData.optJSONObject("generictags");
            if (tags != null) {
                description = tags.optString(tag);
            }
        }
        // Replace player and team placeholders with their names
        if (description != null && description.contains("@@")) {
            if (description.contains("@@player1")) {
                // A missing player or team resolves to an empty name, so the placeholder is
                // removed rather than left in the text.
                description = description.replaceAll("@@player1", getPlayerName(matchData, playerFrom));
            }
            if (description.contains("@@player2")) {
                description = description.replaceAll("@@player2", getPlayerName(matchData, playerTo));
            }
            if (description.contains("@@team1")) {
                description = description.replaceAll("@@team1", getTeamName(matchData, teamFrom));
            }
            if (description.contains("@@team2")) {
                description = description.replaceAll("@@team2", getTeamName(matchData, teamTo));
            }
            if (description.contains("@@teamID")) {
                // The team is teamFrom when it is positive, otherwise teamTo. For example,
                // teamFrom -1 and teamTo 52 look up team "52".
                description = description.replaceAll("@@teamID", getTeamName(matchData, (teamFrom > 0 ? teamFrom : teamTo)));
            }
        }

        this.description = description;

        // optInt without a default returns 0 for a missing value, so getTotalMinute then equals
        // minute. With minute 45 and injuryMinute 2, the total is 47.
        injuryMinute = data.optInt("injuryMinute");

        String typeKey;
        // Only codes 1 to 4 have a type key. Any other code leaves typeTag as an empty string.
        final MatchEventType matchEventType = MatchEventType.fromCode(code);
        typeKey = matchEventType == null ? null : matchEventType.getKey();

        String typeTag = "";
        if (typeKey != null) {
            final JSONObject tags2 = matchData.optJSONObject("generictags");
            if (tags2 != null) {
                typeTag = tags2.optString(typeKey, "");
            }
        }

        this.typeTag = typeTag;
    }

    /**
     * Codes 13 and 14 are the two shootout cases in getIconResId.
     */
    public final boolean isShootoutKick() {
        return code == 13 || code == 14;
    }

    public UEFAMatchEvent(Parcel parcel) {
        this.phase = parcel.readInt();
        this.code = parcel.readInt();
        this.teamFrom = parcel.readLong();
        this.teamTo = parcel.readLong();
        this.subCode = parcel.readString();
        this.id = parcel.readLong();
        this.tag = parcel.readString();
        this.descr = parcel.readString();
        this.minute = parcel.readInt();
        this.playerFrom = parcel.readLong();
        this.playerTo = parcel.readLong();
        this.description = parcel.readString();
        this.injuryMinute = parcel.readInt();
        this.typeTag = parcel.readString();
    }

    /**
     * A player id of -1 is looked up under the key "-1". A missing map or a missing entry gives
     * "".
     */
    private static String getPlayerName(JSONObject json, long playerId) {
        final JSONObject players = json.optJSONObject("players");
        if (players != null) {
            final JSONObject player = players.optJSONObject(String.valueOf(playerId));
            return player != null ? player.optString("webname", "") : "";
        }
        return "";
    }

    private static String getTeamName(JSONObject json, long teamId) {
        final JSONObject teams = json.optJSONObject("teams");
        if (teams != null) {
            final JSONObject team = teams.optJSONObject(String.valueOf(teamId));
            return team != null ? team.optString("name", "") : "";
        }
        return "";
    }

    public final int getTotalMinute() {
        return minute + injuryMinute;
    }

    public final long getTeamFrom() {
        return teamFrom;
    }

    public final long getPlayerFrom() {
        return playerFrom;
    }

    public final long getPlayerTo() {
        return playerTo;
    }

    public final int getInjuryMinute() {
        return injuryMinute;
    }

    public final String getDescription() {
        return description;
    }

    public final int getIconResId() {
        final int code = this.code;
        switch (code) {
            case 1:
                return AppResources.Drawables.ICON_YELLOW_CARD;
            case 2:
                return AppResources.Drawables.ICON_YELLOW_RED_CARD;
            case 3:
                // A goal whose subCode contains "O" gets the own-goal icon, and any other goal,
                // including one with an empty subCode, gets the regular goal icon.
                return !TextUtils.isEmpty(subCode) && subCode.contains("O") ?
                        AppResources.Drawables.ICON_OWN_GOAL :
                        AppResources.Drawables.ICON_GOAL;
            case 4:
                return AppResources.Drawables.ICON_SUBSTITUTION;
            case 5:
                return AppResources.Drawables.ICON_MISSED_PENALTY;
            case 6:
                return AppResources.Drawables.ICON_PENALTY_SAVED;
            case 7:
                return AppResources.Drawables.ICON_FREE_KICK;
            case 8:
                return AppResources.Drawables.ICON_CORNER;
            case 9:
                return AppResources.Drawables.ICON_OFFSIDE;
            case 10:
                return AppResources.Drawables.ICON_FOUL;
            case 11:
                return AppResources.Drawables.ICON_INJURY;
            case 12:
                return AppResources.Drawables.ICON_PENALTY_AWARDED;
            // Code 13 with a phase other than 1 or 2 runs through case 14's checks, which fail the
            // same way, and so ends at the delay icon. For example, code 13 with phase 0 returns
            // ICON_DELAY, and so does code 14 with phase 0.
            case 13:
                if (phase == 1) {
                    return AppResources.Drawables.ICON_SHOOTOUT_SCORED;
                } else if (phase == 2) {
                    return AppResources.Drawables.ICON_SHOOTOUT_MISSED;
                }
                // other phases fall through
            case 14:
                if (phase == 1) {
                    return AppResources.Drawables.ICON_SHOOTOUT_SAVED;
                } else if (phase == 2) {
                    return AppResources.Drawables.ICON_SHOOTOUT_POST;
                }
                // other phases fall through
            case 15:
                return AppResources.Drawables.ICON_DELAY;
            case 16:
                return AppResources.Drawables.ICON_VAR;
            case 17:
                return AppResources.Drawables.ICON_RED_CARD_OTHER;
            case 30:
                return AppResources.Drawables.ICON_HALF_TIME;
            case 32:
                return AppResources.Drawables.ICON_END_OF_MATCH;
            default:
                return AppResources.Drawables.ICON_DEFAULT;

        }
    }

    public final String getTypeTag() {
        return typeTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getCode() {
        return code;
    }

    public final int getMinute() {
        return minute;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.phase);
        dest.writeInt(this.code);
        dest.writeLong(this.teamFrom);
        dest.writeLong(this.teamTo);
        dest.writeString(this.subCode);
        dest.writeLong(this.id);
        dest.writeString(this.tag);
        dest.writeString(this.descr);
        dest.writeInt(this.minute);
        dest.writeLong(this.playerFrom);
        dest.writeLong(this.playerTo);
        dest.writeString(this.description);
        dest.writeInt(this.injuryMinute);
        dest.writeString(this.typeTag);
    }

    public static final Creator<UEFAMatchEvent> CREATOR = new Creator<UEFAMatchEvent>() {
        public UEFAMatchEvent createFromParcel(Parcel source) {
            return new UEFAMatchEvent(source);
        }

        public UEFAMatchEvent[] newArray(int size) {
            return new UEFAMatchEvent[size];
        }
    };

    /**
     * Maps event codes to the generictags keys used for typeTag.
     */
    private enum MatchEventType {
        // Yellow card
        YELLOW_CARD(1, "yellow_cards"),
        // Yellow-red card
        YELLOWRED_CARD(2, "yellowred_cards"),
        // Substitution
        SUBSTITUTION(4, "substitutions"),
        // Goal
        GOAL(3, "goals");

        private final int code;
        private final String key;

        MatchEventType(int code, String key) {
            this.code = code;
            this.key = key;
        }

        /**
         * fromCode scans the values linearly by code, so declaration order does not matter. It
         * returns null for any code that is not listed.
         */
        public static MatchEventType fromCode(int code) {
            for (int i = 0; i < values().length; i++) {
                final MatchEventType matchEventType = values()[i];
                if (matchEventType.code == code) {
                    return matchEventType;
                }
            }

            return null;
        }

        public final String getKey() {
            return key;
        }
    }
}
