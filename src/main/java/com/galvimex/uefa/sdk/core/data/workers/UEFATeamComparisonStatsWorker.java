/*
 * Fetches the statistics of one team in the configured competition and season. getParameters
 * bundles the configuration with a team id, and getUrl formats them into a teamstats path resolved
 * by ApiUrlBuilder. parseJson builds a UEFATeamStats from the reply's team object.
 * UEFATeamStatsWorker and UEFATeamsComparisonWorker both delegate to this class and read its
 * stats_center_team_stats key.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import org.json.JSONObject;

public class UEFATeamComparisonStatsWorker extends CoreBaseWorker {

	private static final String URL = "/cup=%d/season=%s/team=%d/teamstats.json";
	private static final String TEAM = "team";

	public UEFATeamComparisonStatsWorker(Context context) {
		super(context);
	}

	public static Bundle getParameters(final UEFAAppConfiguration configuration, final long teamId) {
		final Bundle parameters = new Bundle();
		parameters.putParcelable("app_configuration", configuration);
		parameters.putLong("team_comparison_team_id", teamId);
		return parameters;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		// A missing team id reads as 0, e.g. type 1, display name X and no id give
		// "/cup=1/season=X/team=0/teamstats.json".
		final long teamId = parameters.getLong("team_comparison_team_id");
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		final String teamStatsUrl = String.format(URL, configuration.getType(), configuration.getDisplayName(), teamId);
		return ApiUrlBuilder.buildUrl(mContext, teamStatsUrl);
	}

	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		final JSONObject responseJsonObject = parseJsonObject(response);
		if (responseJsonObject != null) {
			final JSONObject teamJsonObject = responseJsonObject.optJSONObject(TEAM);
			// Without a team object, the result bundle is returned without the stats key.
			if (teamJsonObject != null) {
				final UEFATeamStats teamStats = new UEFATeamStats(mContext, teamJsonObject);
				resultBundle.putParcelable("stats_center_team_stats", teamStats);
			}
		}
		return resultBundle;
	}
}
