/*
 * Loads a group calendar from a resource path given by the caller. The "groups" object and the
 * cached translations are wrapped in one group object, stored as "calendar_results".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAGroup;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONObject;

public class GetGroupCalendarWorker extends CoreBaseWorker {

	private static final String GROUPS = "groups";

	public GetGroupCalendarWorker(Context context) {
		super(context);
	}

	/**
	 * Uses the same "url" key that getUrl reads back.
	 */
	public static Bundle getRequestBundle(String resource) {
		Bundle bundle = new Bundle();
		bundle.putString("url", resource);
		return bundle;
	}

	@Override
	public final String getUrl(Bundle parameters) {
		String resource = parameters.getString("url");
		return ApiUrlBuilder.buildUrl(mContext, resource);
	}

	@Override
	public Bundle parseJson(String jsonResult, Bundle result) {
		JSONObject object = parseJsonObject(jsonResult);
		JSONObject calendarMatchday = object.optJSONObject(GROUPS);
		// With no "groups" object the result bundle is returned unchanged.
		if (calendarMatchday != null) {
			UEFAGroup group = new UEFAGroup(mContext, calendarMatchday,
					TranslationManager.getInstance(mContext).getTranslations(mContext));
			result.putParcelable("calendar_results", group);
		}
		return result;
	}
}
