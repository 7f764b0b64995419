/*
 * Loads the stats of two teams for comparison by running UEFATeamComparisonStatsWorker twice with
 * the same configuration, once per team id, instead of requesting a URL itself. The first and
 * second results are added to the caller's parameter bundle under team_comparison_first_team and
 * team_comparison_second_team, and that bundle is returned.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;

public class UEFATeamsComparisonWorker extends CoreBaseWorker {

	public UEFATeamsComparisonWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(final Bundle parameters) {
		// Unlike the player comparison, there is no presence check here: a missing id reads as 0
		// and is still requested.
		final long teamId1 = parameters.getLong("team_comparison_team_id");
		final long teamId2 = parameters.getLong("team_comparison_second_team_id");
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		final UEFATeamComparisonStatsWorker statsWorker = new UEFATeamComparisonStatsWorker(mContext);
		// The two calls run one after another on a single worker instance; a team whose fetch
		// yields no stats is stored as null.
		Bundle bundle = statsWorker.start(UEFATeamComparisonStatsWorker.getParameters(configuration, teamId1));
		final UEFATeamStats team1Stats = bundle.getParcelable("stats_center_team_stats");
		parameters.putParcelable("team_comparison_first_team", team1Stats);
		bundle = statsWorker.start(UEFATeamComparisonStatsWorker.getParameters(configuration, teamId2));
		final UEFATeamStats team2Stats = bundle.getParcelable("stats_center_team_stats");
		parameters.putParcelable("team_comparison_second_team", team2Stats);
		return parameters;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		return null;
	}

	// Never used: start() loads the data through UEFATeamComparisonStatsWorker
	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		throw null;
	}

	/**
	 * team1Id and team2Id map to the first and second result keys that start fills.
	 */
	public static Bundle getParameters(final UEFAAppConfiguration configuration, final long team1Id, final long team2Id) {
		final Bundle data = new Bundle();
		data.putParcelable("app_configuration", configuration);
		data.putLong("team_comparison_team_id", team1Id);
		data.putLong("team_comparison_second_team_id", team2Id);
		return data;
	}
}
