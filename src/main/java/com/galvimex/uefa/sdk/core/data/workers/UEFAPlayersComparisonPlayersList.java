/*
 * Loads a team's squad for the player comparison picker and groups the players by position.
 * getParameters carries a squad URL and a team id. getUrl records the team id in mTeamId before
 * building the URL, and parseJson stamps that id on each UEFAStatsCenterPlayer, so getUrl must run
 * before parseJson on the same instance. The grouped positions are returned under
 * stats_center_players_positions.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.data.workers.tools.PlayerPositionGrouper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAPlayersComparisonPlayersList extends CoreBaseWorker {

	/**
	 * Stays 0 until getUrl runs, and is overwritten on each later call.
	 */
	private long mTeamId;
	private final PlayerPositionGrouper mPlayersListSorter = new PlayerPositionGrouper();
	private static final String JSON_KEY_SQUAD = "squad";

	public UEFAPlayersComparisonPlayersList(Context context) {
		super(context);
	}

	public static Bundle getParameters(final @NonNull String playerUrl, final long teamId) {
		final Bundle parameters = new Bundle();
		parameters.putString("player_comparison_player_url", playerUrl);
		parameters.putLong("player_comparison_team_id", teamId);
		return parameters;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		mTeamId = parameters.getLong("player_comparison_team_id");
		final String playerUrl = parameters.getString("player_comparison_player_url");
		return ApiUrlBuilder.buildUrl(mContext, playerUrl);
	}

	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		final JSONObject responseObject = parseJsonObject(response);
		if (responseObject != null) {
			final JSONArray squadArray = responseObject.optJSONArray(JSON_KEY_SQUAD);
			if (squadArray != null) {
				final ArrayList<UEFAStatsCenterPlayer> players = new ArrayList<UEFAStatsCenterPlayer>();
				// Entries that are not JSON objects are skipped, e.g. a squad of [{...}, 7, {...}]
				// yields two players.
				for (int i = 0; i < squadArray.length(); i++) {
					final JSONObject playerObject = squadArray.optJSONObject(i);
					if (playerObject != null) {
						final UEFAStatsCenterPlayer player = new UEFAStatsCenterPlayer(mTeamId, playerObject);
						players.add(player);
					}
				}
				// getPositions is read only after groupPlayers has been given this response's
				// players.
				mPlayersListSorter.groupPlayers(players);
				resultBundle.putParcelableArrayList("stats_center_players_positions", mPlayersListSorter.getPositions());
			}
		}
		return resultBundle;
	}
}
