/*
 * Fetches one player's statistics. getParameters stores a player URL, and getUrl resolves it
 * through ApiUrlBuilder against this context. parseJson turns the reply's "player" object into a
 * UEFAPlayerStats parcelable stored under stats_center_player_stats.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import org.json.JSONObject;

public class UEFAPlayerStatsWorker extends CoreBaseWorker {

	private static final String PLAYER_STATS = "player";

	public UEFAPlayerStatsWorker(final Context context) {
		super(context);
	}

	@Override
	public String getUrl(final Bundle parameters) {
		final String playerUrl = parameters.getString("player_comparison_player_url");
		return ApiUrlBuilder.buildUrl(mContext, playerUrl);
	}

	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		// When the reply does not parse to an object, or has no player object, nothing is added,
		// so callers must expect the stats key to be absent.
		final JSONObject responseJson = parseJsonObject(response);
		if (responseJson != null) {
			final JSONObject playerWrapper = responseJson.optJSONObject(PLAYER_STATS);
			if (playerWrapper != null) {
				final UEFAPlayerStats stats = new UEFAPlayerStats(mContext, playerWrapper);
				resultBundle.putParcelable("stats_center_player_stats", stats);
			}
		}
		return resultBundle;
	}

	public static Bundle getParameters(final @NonNull String playerUrl) {
		final Bundle parameters = new Bundle();
		parameters.putString("player_comparison_player_url", playerUrl);
		return parameters;
	}
}
