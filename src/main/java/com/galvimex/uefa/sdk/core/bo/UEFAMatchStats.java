/*
 * Turns two JSON statistics sources into an immutable, parcelable set of paired match statistics,
 * where each statistic holds the value at one key path in the first source next to the value at
 * the same path in the second. The constructor pulls the attacking, defending, disciplinary and
 * performance objects out of each source and passes every key through createStat, which reads both
 * numbers with readValue and resolves a display label through translateTag. Distance and top-speed
 * player entries come from objects nested under performance. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class UEFAMatchStats implements Parcelable {

    // top level
    private final boolean statsA;

    //attacking
    private final UEFAStat shotsOpenPlay;
    private final UEFAStat shotsSetPieces;
    private final UEFAStat shotsOnTarget;
    private final UEFAStat shotsOffTarget;
    private final UEFAStat shotsBlocked;
    private final UEFAStat shotsAccuracy;
    private final UEFAStat shots;
    private final UEFAStat shotsInsideArea;
    private final UEFAStat shotsOutsideArea;
    private final UEFAStat corners;
    private final UEFAStat offsides;

    //defending
    private final UEFAStat tackles;
    private final UEFAStat tacklesWon;
    private final UEFAStat saves;
    private final UEFAStat savesRate;
    private final UEFAStat turnovers;
    private final UEFAStat clearances;

    // disciplinary
    private final UEFAStat fouls;
    private final UEFAStat totalCards;
    private final UEFAStat yellowRedCards;
    private final UEFAStat yellowCards;
    private final UEFAStat redCards;
    private final UEFAStat foulsCommitted;

    // performance
    private final UEFAStat ballPossession;
    private final UEFAStat distance;
    private final UEFAStat distancePossession;
    private final UEFAStat averageSpeed;
    private final UEFAStat passesAccuracy;
    private final UEFAStat passesNumbers;
    private final UEFAStat passesAccuracyVertical;
    private final UEFAStat passesAccuracyHorizontal;

    // distance player
    private final UEFAStat distancePlayerStat;
    /**
     * Null when the first source has no performance.distance_player object; the UEFAStat fields,
     * by contrast, are non-null after JSON construction because createStat returns an object in
     * every case, filled with zeros when data is missing.
     */
    private final UEFAStatPlayer distancePlayerA;
    private final UEFAStatPlayer distancePlayerB;

    private final UEFAStat topSpeed;

    // top speed player
    private final UEFAStatPlayer topSpeedPlayerA;
    private final UEFAStatPlayer topSpeedPlayerB;

    // localized labels
    private final String attackingLabel;
    private final String performanceLabel;
    private final String defendingLabel;
    private final String disciplinaryLabel;
    private final String distancePlayerLabel;

    /**
     * Returns the "value" entry of one statistic object as a float; a null object, a missing key
     * or a value optDouble cannot read as a number all give 0, so absent data shows as zero rather
     * than failing.
     */
    private static float readValue(JSONObject data) {
        return data != null ? (float) data.optDouble("value", 0) : 0f;
    }

    /**
     * For statistics whose JSON key doubles as the label key, such as "corners", which is looked
     * up under "corners" in both the section objects and generictags.
     */
    private static UEFAStat createStat(String tag, JSONObject data, JSONObject data2, JSONObject genericTags) {
        return createStat(tag, tag, data, data2, genericTags);
    }

    /**
     * tag selects the statistic inside each section object, while genericTag only selects its
     * label. For example, createStat("shots_open_play", "open_play", a, b, g) reads
     * a.shots_open_play.value and b.shots_open_play.value, and labels the result with
     * g.generictags.open_play, or with "open_play" if that entry is missing.
     */
    private static UEFAStat createStat(String tag, String genericTag, JSONObject data, JSONObject data2, JSONObject genericTags) {
        // Reassigning the parameters narrows each section object to this statistic's own object;
        // either side may end up null, which readValue turns into 0.
        data = data != null ? data.optJSONObject(tag) : null;
        data2 = data2 != null ? data2.optJSONObject(tag) : null;

        String label = translateTag(genericTag, genericTags);

        // The unit of measure comes from the first source only; when that side is missing, the
        // unit is an empty string even if the second side has one.
        return new UEFAStat(tag, label, data != null ? data.optString("unitofmeasure") : "", readValue(data), readValue(data2));
    }

    /**
     * json is the whole wrapper object, not the map itself: the translation is read from its
     * "generictags" child. Given {"generictags":{"corners":"Corners"}}, the tag "corners" becomes
     * "Corners"; an unknown tag, an empty tag, a null wrapper or a wrapper without generictags
     * returns the tag unchanged.
     */
    private static String translateTag(String tag, JSONObject json) {
        if (!TextUtils.isEmpty(tag) && json != null) {
            JSONObject genericTags = json.optJSONObject("generictags");
            if (genericTags != null) {
                tag = genericTags.optString(tag, tag);
            }
        }
        return tag;
    }

    /**
     * obj is dereferenced directly and so must not be null, whereas data, data2 and genericTags
     * may each be null; a null source leaves every statistic of that side at 0. context is only
     * handed on to the player objects.
     */
    public UEFAMatchStats(Context context, JSONObject obj, JSONObject data, JSONObject data2,
                          JSONObject genericTags) {
        // A missing "stats_a" entry counts as true.
        statsA = obj.optBoolean("stats_a", true);
        // Each section is fetched once per source and shared by all statistics in that section;
        // the same null-guarded pattern repeats for defending, disciplinary and performance.
        JSONObject attackingA = data != null ? data.optJSONObject("attacking") : null;
        JSONObject attackingB = data2 != null ? data2.optJSONObject("attacking") : null;
        // Open-play and set-piece shots, like the inside- and outside-area shots below, use a
        // shorter label key than their JSON key.
        shotsOpenPlay = createStat("shots_open_play", "open_play", attackingA, attackingB, genericTags);
        shotsSetPieces = createStat("shots_set_pieces", "set_pieces", attackingA, attackingB, genericTags);
        shotsOnTarget = createStat("shots_on_target", attackingA, attackingB, genericTags);
        shotsOffTarget = createStat("shots_off_target", attackingA, attackingB, genericTags);
        shotsBlocked = createStat("shots_blocked", attackingA, attackingB, genericTags);
        shotsAccuracy = createStat("shots_accuracy", attackingA, attackingB, genericTags);
        shots = createStat("shots", attackingA, attackingB, genericTags);
        shotsInsideArea = createStat("shots_inside_area", "inside_area", attackingA, attackingB, genericTags);
        shotsOutsideArea = createStat("shots_outside_area", "outside_area", attackingA, attackingB, genericTags);
        corners = createStat("corners", attackingA, attackingB, genericTags);
        offsides = createStat("offsides", attackingA, attackingB, genericTags);

        JSONObject defendingA = data != null ? data.optJSONObject("defending") : null;
        JSONObject defendingB = data2 != null ? data2.optJSONObject("defending") : null;
        tackles = createStat("tackles", defendingA, defendingB, genericTags);
        tacklesWon = createStat("tackles_won", defendingA, defendingB, genericTags);
        saves = createStat("saves", defendingA, defendingB, genericTags);
        savesRate = createStat("saves_rate", defendingA, defendingB, genericTags);
        turnovers = createStat("turnovers", defendingA, defendingB, genericTags);
        clearances = createStat("clearances", defendingA, defendingB, genericTags);

        JSONObject disciplinaryA = data != null ? data.optJSONObject("disciplinary") : null;
        JSONObject disciplinaryB = data2 != null ? data2.optJSONObject("disciplinary") : null;
        fouls = createStat("fouls", disciplinaryA, disciplinaryB, genericTags);
        // The label comes from "cards" rather than "total_cards".
        totalCards = createStat("total_cards", "cards", disciplinaryA, disciplinaryB, genericTags);
        yellowRedCards = createStat("yellowred_cards", disciplinaryA, disciplinaryB, genericTags);
        yellowCards = createStat("yellow_cards", disciplinaryA, disciplinaryB, genericTags);
        redCards = createStat("red_cards", disciplinaryA, disciplinaryB, genericTags);
        foulsCommitted = createStat("fouls_committed", disciplinaryA, disciplinaryB, genericTags);

        JSONObject performanceA = data != null ? data.optJSONObject("performance") : null;
        JSONObject performanceB = data2 != null ? data2.optJSONObject("performance") : null;
        ballPossession = createStat("ball_possession", performanceA, performanceB, genericTags);
        distance = createStat("distance", performanceA, performanceB, genericTags);
        distancePossession = createStat("distance_possession", performanceA, performanceB, genericTags);
        averageSpeed = createStat("average_speed", performanceA, performanceB, genericTags);
        passesAccuracy = createStat("passes_accuracy", performanceA, performanceB, genericTags);
        passesNumbers = createStat("passes_numbers", performanceA, performanceB, genericTags);
        passesAccuracyVertical = createStat("passes_accuracy_vertical", performanceA, performanceB, genericTags);
        passesAccuracyHorizontal = createStat("passes_accuracy_horizontal", performanceA, performanceB, genericTags);

        // The player objects sit inside the performance section, so a missing performance object
        // also leaves both players null.
        JSONObject distancePlayerA = performanceA != null ? performanceA.optJSONObject("distance_player") : null;
        JSONObject distancePlayerB = performanceB != null ? performanceB.optJSONObject("distance_player") : null;
        // Reads the "distance" entry inside the distance_player objects, which is a different
        // value from the team-level distance read from performance just above.
        distancePlayerStat = createStat("distance", distancePlayerA, distancePlayerB, genericTags);
        // Player objects are built only when the nested JSON exists, so these two fields, and the
        // two top-speed ones below, may be null.
        this.distancePlayerA = distancePlayerA != null ? new UEFAStatPlayer(context, distancePlayerA, genericTags) : null;
        this.distancePlayerB = distancePlayerB != null ? new UEFAStatPlayer(context, distancePlayerB, genericTags) : null;

        JSONObject topSpeedPlayerA = performanceA != null ? performanceA.optJSONObject("topspeed_player") : null;
        JSONObject topSpeedPlayerB = performanceB != null ? performanceB.optJSONObject("topspeed_player") : null;
        // The top-speed statistic is read from the "speed" entry of each topspeed_player object,
        // with its label looked up under "top_speed".
        topSpeed = createStat("speed", "top_speed", topSpeedPlayerA, topSpeedPlayerB, genericTags);
        this.topSpeedPlayerA = topSpeedPlayerA != null ? new UEFAStatPlayer(context, topSpeedPlayerA, genericTags) : null;
        this.topSpeedPlayerB = topSpeedPlayerB != null ? new UEFAStatPlayer(context, topSpeedPlayerB, genericTags) : null;

        // translate local labels
        attackingLabel = translateTag("attacking", genericTags);
        performanceLabel = translateTag("performance", genericTags);
        defendingLabel = translateTag("defending", genericTags);
        disciplinaryLabel = translateTag("disciplinary", genericTags);
        distancePlayerLabel = translateTag("distance_player", genericTags);
    }

    public final boolean isStatsA() {
        return statsA;
    }

    /**
     * May return null, as may the other three player getters, when the matching JSON object was
     * absent.
     */
    public final UEFAStatPlayer getDistancePlayerA() {
        return distancePlayerA;
    }

    public final UEFAStatPlayer getDistancePlayerB() {
        return distancePlayerB;
    }

    public final UEFAStatPlayer getTopSpeedPlayerA() {
        return topSpeedPlayerA;
    }

    public final UEFAStatPlayer getTopSpeedPlayerB() {
        return topSpeedPlayerB;
    }

    public final String getAttackingLabel() {
        return attackingLabel;
    }

    public final String getPerformanceLabel() {
        return performanceLabel;
    }

    public final String getDefendingLabel() {
        return defendingLabel;
    }

    public final String getDisciplinaryLabel() {
        return disciplinaryLabel;
    }

    public final String getDistancePlayerLabel() {
        return distancePlayerLabel;
    }

    public final UEFAStat getShotsInsideArea() {
        return shotsInsideArea;
    }

    public final UEFAStat getShotsOnTarget() {
        return shotsOnTarget;
    }

    public final UEFAStat getShotsOffTarget() {
        return shotsOffTarget;
    }

    public final UEFAStat getShotsBlocked() {
        return shotsBlocked;
    }

    public final UEFAStat getShotsAccuracy() {
        return shotsAccuracy;
    }

    public final UEFAStat getShots() {
        return shots;
    }

    public final UEFAStat getShotsOutsideArea() {
        return shotsOutsideArea;
    }

    public final UEFAStat getBallPossession() {
        return ballPossession;
    }

    public final UEFAStat getCorners() {
        return corners;
    }

    public final UEFAStat getOffsides() {
        return offsides;
    }

    /**
     * Team-level distance from the performance section; getDistancePlayerStat gives the distance
     * tied to the player objects.
     */
    public final UEFAStat getDistance() {
        return distance;
    }

    public final UEFAStat getDistancePossession() {
        return distancePossession;
    }

    public final UEFAStat getAverageSpeed() {
        return averageSpeed;
    }

    /**
     * Comes from the top-speed player objects, not from the performance section itself.
     */
    public final UEFAStat getTopSpeed() {
        return topSpeed;
    }

    public final UEFAStat getTackles() {
        return tackles;
    }

    public final UEFAStat getTacklesWon() {
        return tacklesWon;
    }

    public final UEFAStat getSaves() {
        return saves;
    }

    public final UEFAStat getSavesRate() {
        return savesRate;
    }

    public final UEFAStat getTurnovers() {
        return turnovers;
    }

    public final UEFAStat getClearances() {
        return clearances;
    }

    public final UEFAStat getFoulsCommitted() {
        return foulsCommitted;
    }

    public final UEFAStat getTotalCards() {
        return totalCards;
    }

    public final UEFAStat getYellowCards() {
        return yellowCards;
    }

    public final UEFAStat getYellowRedCards() {
        return yellowRedCards;
    }

    public final UEFAStat getRedCards() {
        return redCards;
    }

    public final UEFAStat getPassesAccuracy() {
        return passesAccuracy;
    }

    public final UEFAStat getPassesNumbers() {
        return passesNumbers;
    }

    public final UEFAStat getPassesAccuracyVertical() {
        return passesAccuracyVertical;
    }

    public final UEFAStat getPassesAccuracyHorizontal() {
        return passesAccuracyHorizontal;
    }

    public final UEFAStat getDistancePlayerStat() {
        return distancePlayerStat;
    }

    public final UEFAStat getShotsOpenPlay() {
        return shotsOpenPlay;
    }

    public final UEFAStat getShotsSetPieces() {
        return shotsSetPieces;
    }

    /**
     * Restores an instance written by writeToParcel; each read must stay in step with the matching
     * write, because a Parcel holds no field names and an added, removed or reordered field on one
     * side shifts every later value.
     */
    public UEFAMatchStats(Parcel source) {
        // Each nested statistic is read with UEFAStat's class loader so readParcelable can locate
        // its class and CREATOR.
        this.shotsOpenPlay = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsSetPieces = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsOnTarget = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsOffTarget = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsBlocked = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsAccuracy = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shots = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsInsideArea = source.readParcelable(UEFAStat.class.getClassLoader());
        this.shotsOutsideArea = source.readParcelable(UEFAStat.class.getClassLoader());
        this.corners = source.readParcelable(UEFAStat.class.getClassLoader());
        this.offsides = source.readParcelable(UEFAStat.class.getClassLoader());
        this.tackles = source.readParcelable(UEFAStat.class.getClassLoader());
        this.tacklesWon = source.readParcelable(UEFAStat.class.getClassLoader());
        this.saves = source.readParcelable(UEFAStat.class.getClassLoader());
        this.savesRate = source.readParcelable(UEFAStat.class.getClassLoader());
        this.turnovers = source.readParcelable(UEFAStat.class.getClassLoader());
        this.clearances = source.readParcelable(UEFAStat.class.getClassLoader());
        this.fouls = source.readParcelable(UEFAStat.class.getClassLoader());
        this.foulsCommitted = source.readParcelable(UEFAStat.class.getClassLoader());
        this.totalCards = source.readParcelable(UEFAStat.class.getClassLoader());
        this.yellowRedCards = source.readParcelable(UEFAStat.class.getClassLoader());
        this.yellowCards = source.readParcelable(UEFAStat.class.getClassLoader());
        this.redCards = source.readParcelable(UEFAStat.class.getClassLoader());

        // The five labels sit between the disciplinary and performance statistics in the stream,
        // the same place writeToParcel puts them.
        this.attackingLabel = source.readString();
        this.performanceLabel = source.readString();
        this.defendingLabel = source.readString();
        this.disciplinaryLabel = source.readString();
        this.distancePlayerLabel = source.readString();

        // topSpeed is read between distancePossession and averageSpeed, matching its place in
        // writeToParcel rather than its declaration order.
        this.ballPossession = source.readParcelable(UEFAStat.class.getClassLoader());
        this.distance = source.readParcelable(UEFAStat.class.getClassLoader());
        this.distancePossession = source.readParcelable(UEFAStat.class.getClassLoader());
        this.topSpeed = source.readParcelable(UEFAStat.class.getClassLoader());
        this.averageSpeed = source.readParcelable(UEFAStat.class.getClassLoader());
        this.passesAccuracy = source.readParcelable(UEFAStat.class.getClassLoader());
        this.passesNumbers = source.readParcelable(UEFAStat.class.getClassLoader());
        this.passesAccuracyVertical = source.readParcelable(UEFAStat.class.getClassLoader());
        this.passesAccuracyHorizontal = source.readParcelable(UEFAStat.class.getClassLoader());

        this.distancePlayerStat = source.readParcelable(UEFAStat.class.getClassLoader());
        // A player written as null comes back as null, so absent players survive the round trip.
        this.distancePlayerA = source.readParcelable(UEFAStatPlayer.class.getClassLoader());
        this.distancePlayerB = source.readParcelable(UEFAStatPlayer.class.getClassLoader());

        this.topSpeedPlayerA = source.readParcelable(UEFAStatPlayer.class.getClassLoader());
        this.topSpeedPlayerB = source.readParcelable(UEFAStatPlayer.class.getClassLoader());

        // statsA is the final byte; 1 reads as true and any other value as false.
        this.statsA = source.readByte() == 1;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads; nested objects are
     * written with flags 0.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.shotsOpenPlay, 0);
        dest.writeParcelable(this.shotsSetPieces, 0);
        dest.writeParcelable(this.shotsOnTarget, 0);
        dest.writeParcelable(this.shotsOffTarget, 0);
        dest.writeParcelable(this.shotsBlocked, 0);
        dest.writeParcelable(this.shotsAccuracy, 0);
        dest.writeParcelable(this.shots, 0);
        dest.writeParcelable(this.shotsInsideArea, 0);
        dest.writeParcelable(this.shotsOutsideArea, 0);
        dest.writeParcelable(this.corners, 0);
        dest.writeParcelable(this.offsides, 0);
        dest.writeParcelable(this.tackles, 0);
        dest.writeParcelable(this.tacklesWon, 0);
        dest.writeParcelable(this.saves, 0);
        dest.writeParcelable(this.savesRate, 0);
        dest.writeParcelable(this.turnovers, 0);
        dest.writeParcelable(this.clearances, 0);
        dest.writeParcelable(this.fouls, 0);
        dest.writeParcelable(this.foulsCommitted, 0);
        dest.writeParcelable(this.totalCards, 0);
        dest.writeParcelable(this.yellowRedCards, 0);
        dest.writeParcelable(this.yellowCards, 0);
        dest.writeParcelable(this.redCards, 0);

        dest.writeString(this.attackingLabel);
        dest.writeString(this.performanceLabel);
        dest.writeString(this.defendingLabel);
        dest.writeString(this.disciplinaryLabel);
        dest.writeString(this.distancePlayerLabel);

        dest.writeParcelable(this.ballPossession, 0);
        dest.writeParcelable(this.distance, 0);
        dest.writeParcelable(this.distancePossession, 0);
        dest.writeParcelable(this.topSpeed, 0);
        dest.writeParcelable(this.averageSpeed, 0);
        dest.writeParcelable(this.passesAccuracy, 0);
        dest.writeParcelable(this.passesNumbers, 0);
        dest.writeParcelable(this.passesAccuracyVertical, 0);
        dest.writeParcelable(this.passesAccuracyHorizontal, 0);

        dest.writeParcelable(this.distancePlayerStat, 0);
        // A null player is written as a null marker, which readParcelable later turns back into
        // null.
        dest.writeParcelable(this.distancePlayerA, 0);
        dest.writeParcelable(this.distancePlayerB, 0);

        dest.writeParcelable(this.topSpeedPlayerA, 0);
        dest.writeParcelable(this.topSpeedPlayerB, 0);

        dest.writeByte((byte) (this.statsA ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UEFAMatchStats> CREATOR = new Parcelable.Creator<UEFAMatchStats>() {
        @Override public UEFAMatchStats createFromParcel(Parcel source) {
            return new UEFAMatchStats(source);
        }

        @Override public UEFAMatchStats[] newArray(int size) {
            return new UEFAMatchStats[size];
        }
    };
}
