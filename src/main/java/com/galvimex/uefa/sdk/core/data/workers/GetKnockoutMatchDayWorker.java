/*
 * Match-day worker for the knockout feed, with the URL built from the configuration's cup type and
 * season display name. Parsing comes from GetMatchdayInfoWorker.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

public class GetKnockoutMatchDayWorker extends GetMatchdayInfoWorker {

	private static final String FEED_URL = "/cup=%d/season=%s/knockout.json";

	public GetKnockoutMatchDayWorker(Context context) {
		super(context);
	}

	/**
	 * Request bundle that holds the selected competition under the "app_configuration" key read by
	 * getUrl.
	 */
	public static Bundle getParameters(UEFAAppConfiguration selectedCompetition) {
		Bundle b = new Bundle();
		b.putParcelable("app_configuration", selectedCompetition);
		return b;
	}

	@Override
	public String getUrl(Bundle parameters) {
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		return ApiUrlBuilder.buildUrl(mContext, String.format(FEED_URL,
				configuration.getType(), configuration.getDisplayName()));
	}
}
