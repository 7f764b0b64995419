/*
 * Fetches the list of teams available for player comparison in the configured competition.
 * getParameters wraps the app configuration, and getUrl fills its type and display name into the
 * cup and season path segments. parseJson turns each object in the reply's teams array into a
 * UEFAStatsCenterTeam and stores the list under stats_center_team_list.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFAPlayersComparisonTeamList extends CoreBaseWorker {

	private static final String URL = "/cup=%s/season=%s/playerscomparisonteamlist.json";
	private static final String JSON_KEY_TEAMS = "teams";

	public UEFAPlayersComparisonTeamList(Context context) {
		super(context);
	}

	public static Bundle getParameters(final UEFAAppConfiguration configuration) {
		final Bundle parameters = new Bundle();
		parameters.putParcelable("app_configuration", configuration);
		return parameters;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		// For example, a type of 3 and a display name of X give
		// "/cup=3/season=X/playerscomparisonteamlist.json" before ApiUrlBuilder resolves it.
		final String playerListUrl = String.format(URL, configuration.getType(), configuration.getDisplayName());
		return ApiUrlBuilder.buildUrl(mContext, playerListUrl);
	}

	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		final JSONObject responseObject = parseJsonObject(response);
		if (responseObject != null) {
			final JSONArray teamsArray = responseObject.optJSONArray(JSON_KEY_TEAMS);
			if (teamsArray != null) {
				final ArrayList<UEFAStatsCenterTeam> teams = new ArrayList<UEFAStatsCenterTeam>();
				// Non-object entries are dropped; an empty teams array still stores an empty list,
				// while a missing array stores nothing.
				for (int i = 0; i < teamsArray.length(); i++) {
					final JSONObject teamObject = teamsArray.optJSONObject(i);
					if (teamObject != null) {
						final UEFAStatsCenterTeam team = new UEFAStatsCenterTeam(mContext, teamObject);
						teams.add(team);
					}
				}
				resultBundle.putParcelableArrayList("stats_center_team_list", teams);
			}
		}
		return resultBundle;
	}
}
