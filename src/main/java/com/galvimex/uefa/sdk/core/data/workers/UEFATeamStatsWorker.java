/*
 * Fetches one team's stats by handing its configuration and team id to
 * UEFATeamComparisonStatsWorker rather than issuing its own request, so getUrl returns null. The
 * result is copied into the caller's parameter bundle under stats_center_team_stats, and that same
 * bundle is returned.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;

public class UEFATeamStatsWorker extends CoreBaseWorker {

	public UEFATeamStatsWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(final Bundle parameters) {
		// A missing team id reads as 0 and is passed on as is; a fetch that yields no stats puts
		// null under the key.
		final long teamId = parameters.getLong("team_comparison_team_id");
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		final UEFATeamComparisonStatsWorker statsWorker = new UEFATeamComparisonStatsWorker(mContext);
		Bundle bundle = statsWorker.start(UEFATeamComparisonStatsWorker.getParameters(configuration, teamId));
		final UEFATeamStats teamStats = bundle.getParcelable("stats_center_team_stats");
		parameters.putParcelable("stats_center_team_stats", teamStats);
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

	public static Bundle getParameters(final UEFAAppConfiguration configuration, final long teamId) {
		final Bundle data = new Bundle();
		data.putParcelable("app_configuration", configuration);
		data.putLong("team_comparison_team_id", teamId);
		return data;
	}
}
