/*
 * Splits the competition statistics document into three Parcelable parts: tournament-wide figures,
 * best-team figures and best-player figures. Each part is parsed by its own class from the
 * matching top-level section. The parts are public final fields, set once by the JSON constructor
 * or restored from a parcel in the same order they are written.
 */
package com.galvimex.uefa.sdk.core.bo.tournament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The competition statistics document:
 * {"tournament":{"attacking":{},"defending":{},"performance":{},"disciplinary":{}},
 * "best_team":{same sections, keys ending in "_best_team"},
 * "best_player":{"leaders":{"first":{},"second":{}},"stats":{"top_value":{}}}}.
 * Every leaf is a stats value: {"value":1,"unitofmeasure":"","teamId":"","playerId":"",
 * "teamPic":"","playerPic":""}.
 */
public class UEFATournament implements Parcelable {

    public final UEFATournamentTournament tournamentStats;
    public final UEFATournamentBestTeam bestTeam;
    public final UEFATournamentBestPlayer bestPlayer;

    /**
     * root must be non-null. A missing "tournament" section is replaced by an empty object, so
     * that part is still built from empty input; "best_team" and "best_player" are passed on as
     * they are, which may be null.
     */
    public UEFATournament(Context context, JSONObject root) {
        final JSONObject tournament = root.optJSONObject("tournament");
        tournamentStats = new UEFATournamentTournament(context, tournament != null ? tournament : new JSONObject());
        bestTeam = new UEFATournamentBestTeam(context, root.optJSONObject("best_team"));
        bestPlayer = new UEFATournamentBestPlayer(context, root.optJSONObject("best_player"));
    }

    protected UEFATournament(Parcel in) {
        // Reads the three parts in the order writeToParcel writes them: tournament, best team,
        // best player.
        tournamentStats = in.readParcelable(UEFATournamentTournament.class.getClassLoader());
        bestTeam = in.readParcelable(UEFATournamentBestTeam.class.getClassLoader());
        bestPlayer = in.readParcelable(UEFATournamentBestPlayer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tournamentStats, flags);
        dest.writeParcelable(bestTeam, flags);
        dest.writeParcelable(bestPlayer, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFATournament> CREATOR = new Creator<UEFATournament>() {
        @Override
        public UEFATournament createFromParcel(Parcel in) {
            return new UEFATournament(in);
        }

        @Override
        public UEFATournament[] newArray(int size) {
            return new UEFATournament[size];
        }
    };
}
