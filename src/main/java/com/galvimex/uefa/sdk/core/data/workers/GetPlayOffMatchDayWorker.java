/*
 * Reuses GetMatchdayInfoWorker's parsing (matchdays, or else draws, into a new bundle) but
 * requests playoff.json for the cup type and season display name taken from the parcelled app
 * configuration.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

public class GetPlayOffMatchDayWorker extends GetMatchdayInfoWorker {

	private static final String FEED_URL = "/cup=%d/season=%s/playoff.json";

	public GetPlayOffMatchDayWorker(Context pContext) {
		super(pContext);
	}

	public static Bundle getParameters(UEFAAppConfiguration pAppConfiguration) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("app_configuration", pAppConfiguration);
		return bundle;
	}

	@Override
	public String getUrl(Bundle pParams) {
		// "app_configuration" must be present; it is dereferenced without a null check.
		final UEFAAppConfiguration appConfiguration = (UEFAAppConfiguration) pParams.getParcelable
			("app_configuration");
		return ApiUrlBuilder.buildUrl(mContext, String.format(FEED_URL, appConfiguration.getType(),
		                                                               appConfiguration.getDisplayName()));
	}
}
