/*
 * Loads a match-day calendar from a resource path given by the caller. Each entry of the "dates"
 * array becomes a match-day object, and the list is stored as "calendar_results" in the result
 * bundle. Each entry is built with the cached translations and the shared "MatchVideos" array.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAMatchDay;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCalendarMatchdayWorker extends CoreBaseWorker {

	private static final String DATES = "dates";

	public GetCalendarMatchdayWorker(Context context) {
		super(context);
	}

	/**
	 * Builds the request bundle; getUrl reads the resource back under the same "url" key.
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
		JSONArray dates = object.optJSONArray(DATES);
		ArrayList<UEFAMatchDay> calendar = new ArrayList<UEFAMatchDay>();
		JSONArray matchVideos = object.optJSONArray("MatchVideos");
		// Without a "dates" array nothing is put, so callers find no "calendar_results" key rather
		// than an empty list.
		if (dates != null) {
			int datesLenght = dates.length();
			for (int position = 0; position < datesLenght; position++) {
				// The translations are fetched from the manager again for each date.
				calendar.add(new UEFAMatchDay(mContext, dates.optJSONObject(position),
						TranslationManager.getInstance(mContext).getTranslations(mContext), matchVideos));
			}

			result.putParcelableArrayList("calendar_results", calendar);
		}
		return result;
	}
}
