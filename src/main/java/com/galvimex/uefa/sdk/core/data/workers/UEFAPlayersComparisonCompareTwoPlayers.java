/*
 * Loads the stats of two players for a side-by-side comparison by running UEFAPlayerStatsWorker
 * once per player instead of making its own request, which is why getUrl returns null. The two
 * results are written back into the caller's own parameter bundle under the first and second
 * player keys, and that bundle is returned.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;

public class UEFAPlayersComparisonCompareTwoPlayers extends CoreBaseWorker {

	public UEFAPlayersComparisonCompareTwoPlayers(Context context) {
		super(context);
	}

	@Override
	public Bundle start(final Bundle parameters) {
		final String playerUrl1 = parameters.getString("player_comparison_player_id");
		final String playerUrl2 = parameters.getString("player_comparison_second_player_id");
		// Both values must be present; if either is missing, no request is made and the parameters
		// come back as given.
		if (playerUrl1 != null && playerUrl2 != null) {
			final UEFAPlayerStatsWorker statsWorker = new UEFAPlayerStatsWorker(mContext);
			// The same worker instance serves both calls in turn; a player whose fetch yields no
			// stats gets null stored under its key.
			Bundle bundle = statsWorker.start(UEFAPlayerStatsWorker.getParameters(playerUrl1));
			final UEFAPlayerStats player1Stats = bundle.getParcelable("stats_center_player_stats");
			parameters.putParcelable("player_comparison_first_player", player1Stats);
			bundle = statsWorker.start(UEFAPlayerStatsWorker.getParameters(playerUrl2));
			final UEFAPlayerStats player2Stats = bundle.getParcelable("stats_center_player_stats");
			parameters.putParcelable("player_comparison_second_player", player2Stats);
		}
		return parameters;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		return null;
	}

	// Never used: start() loads the data through UEFAPlayerStatsWorker
	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		throw null;
	}

	/**
	 * Both values are passed on unchanged as player URLs to UEFAPlayerStatsWorker.getParameters,
	 * even though they are stored under id keys.
	 */
	public static Bundle getParameters(final @NonNull String playerUrl1, final @NonNull String playerUrl2) {
		final Bundle parameters = new Bundle();
		parameters.putString("player_comparison_player_id", playerUrl1);
		parameters.putString("player_comparison_second_player_id", playerUrl2);
		return parameters;
	}
}
