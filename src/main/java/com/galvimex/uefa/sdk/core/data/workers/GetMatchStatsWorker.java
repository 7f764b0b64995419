/*
 * Fetches matchstats.json and builds a UEFAMatchStats from the "match" node and its home and away
 * team nodes, storing it under "stats". start() first loads the match header when no match
 * parcelable is present, then hands over to the base class start. If the response or any of the
 * three nodes is missing, no "stats" key is written.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchStats;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import org.json.JSONObject;

public class GetMatchStatsWorker extends CoreBaseWorker {

	private static final String EVENTS = "events";

	private static final String URL = "/match=%d/matchstats.json"; //$NON-NLS-1$

	/**
	 * MATCH is the JSON node name and also the bundle key for the parcelled match.
	 */
	public static final String MATCH = "match";
	public static final String HOMETEAM = "hometeam";
	public static final String AWAYTEAM = "awayteam";

	public GetMatchStatsWorker(Context context) {
		super(context);
	}

	public static Bundle getParameters(long matchId) {
		Bundle bundle = new Bundle();
		bundle.putLong("match_id", matchId);
		return bundle;
	}

	@Override
	public String getUrl(Bundle params) {
		long match_id = params.getLong("match_id", -1);
		// A non-positive or absent id falls back to the parcelled match's id, and to -1 when there
		// is none.
		if(match_id <= 0) {
			final UEFAMatch match = params.getParcelable(MATCH);

			match_id = match != null ? match.getMatchId() : -1;
		}
		return ApiUrlBuilder.buildUrl(mContext, String.format(URL, match_id));
	}

	@Override
	public Bundle parseJson(String contentResponse, Bundle bundle) {
		final JSONObject rootObject = parseJsonObject(contentResponse);
		if(rootObject != null) {
			final JSONObject matchObject = rootObject.optJSONObject(MATCH);
			if(matchObject != null) {
				final JSONObject homeTeamObject = matchObject.optJSONObject(HOMETEAM);
				final JSONObject awayTeamObject = matchObject.optJSONObject(AWAYTEAM);
				// Both team nodes are required; with only one present, no stats are produced.
				if(homeTeamObject != null && awayTeamObject != null) {
					final UEFAMatchStats matchStats = new UEFAMatchStats(mContext, matchObject, homeTeamObject,
					                                                     awayTeamObject,
					                                                     TranslationManager.getInstance(mContext)
						                                                     .getTranslations(mContext));
					bundle.putParcelable("stats", matchStats);
				}
			}
		}
		return bundle;
	}

	@Override
	public Bundle start(Bundle bundle) {

		final UEFAMatch match = bundle.getParcelable(MATCH);
		// The header worker reads "match_id", so a bundle without a match must carry that id.
		if(match == null){
			GetMatchHeaderWorker worker = new GetMatchHeaderWorker(mContext);
			bundle = worker.start(bundle);
		}
		return super.start(bundle);
	}
}
