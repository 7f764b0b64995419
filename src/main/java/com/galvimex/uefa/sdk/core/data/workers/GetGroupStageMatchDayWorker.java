/*
 * Match-day worker that changes only the feed: the group stage file for the configuration's cup
 * type and season display name. Parsing is inherited from GetMatchdayInfoWorker.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

public class GetGroupStageMatchDayWorker extends GetMatchdayInfoWorker {

	private static final String FEED_URL = "/cup=%d/season=%s/groupstage.json";

	public GetGroupStageMatchDayWorker(Context context) {
		super(context);
	}

	@Override
	public String getUrl(Bundle parameters) {
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		return ApiUrlBuilder.buildUrl(mContext, String.format(FEED_URL,
				configuration.getType(), configuration.getDisplayName()));
	}
}
