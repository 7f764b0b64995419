/*
 * Loads a team's squad in the configured competition and season and groups its players by position
 * for display. getParameters stores the configuration and team id. getUrl saves the id in mTeamId
 * and builds a squad path from it; parseJson then tags each UEFAStatsCenterPlayer with that saved
 * id, so the two must be called in that order on one instance. The grouped positions are stored
 * under team_squad_players.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.data.workers.tools.PlayerPositionGrouper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFATeamSquadWorker extends CoreBaseWorker {

	private final PlayerPositionGrouper mPlayersListSorter = new PlayerPositionGrouper();
	/**
	 * Shared between getUrl, which sets it, and parseJson, which reads it; it stays 0 until getUrl
	 * runs.
	 */
	private long mTeamId;
	private static final String URL = "cup=%d/season=%s/team=%d/squad.json";
	private static final String JSON_KEY_SQUAD = "squad";

	public UEFATeamSquadWorker(final Context context) {
		super(context);
	}

	public static Bundle getParameters(final UEFAAppConfiguration configuration, final long teamId) {
		final Bundle data = new Bundle();
		data.putParcelable("app_configuration", configuration);
		data.putLong("player_comparison_team_id", teamId);
		return data;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		mTeamId = parameters.getLong("player_comparison_team_id");
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		// With type 1, display name X and team 52, the path is
		// "cup=1/season=X/team=52/squad.json", formatted using the device's default locale.
		final String requestUrl = String.format(Locale.getDefault(), URL, configuration.getType(), configuration.getDisplayName(), mTeamId);
		return ApiUrlBuilder.buildUrl(mContext, requestUrl);
	}

	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		final JSONObject responseObject = parseJsonObject(response);
		if (responseObject != null) {
			final JSONArray squadArray = responseObject.optJSONArray(JSON_KEY_SQUAD);
			if (squadArray != null) {
				final ArrayList<UEFAStatsCenterPlayer> players = new ArrayList<UEFAStatsCenterPlayer>();
				// Non-object entries in the squad array are skipped rather than failing the parse.
				for (int i = 0; i < squadArray.length(); i++) {
					final JSONObject playerObject = squadArray.optJSONObject(i);
					if (playerObject != null) {
						final UEFAStatsCenterPlayer player = new UEFAStatsCenterPlayer(mTeamId, playerObject);
						players.add(player);
					}
				}
				// The grouper is a field, so the positions read next come from this call's
				// groupPlayers.
				mPlayersListSorter.groupPlayers(players);
				resultBundle.putParcelableArrayList("team_squad_players", mPlayersListSorter.getPositions());
			}
		}
		return resultBundle;
	}
}
