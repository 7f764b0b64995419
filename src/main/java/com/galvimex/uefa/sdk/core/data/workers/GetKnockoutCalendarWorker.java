/*
 * Loads a knockout calendar from a resource path given by the caller. It builds a match-day object
 * per "dates" entry, then flattens all their matches into one list stored as "calendar_results".
 * Unlike the match-day calendar, the stored list holds matches, not days.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDay;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKnockoutCalendarWorker extends CoreBaseWorker {

	private static final String MATCHES = "matches";
	private static final String DATES = "dates";

	public GetKnockoutCalendarWorker(Context context) {
		super(context);
	}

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
		JSONArray matchVideos = object.optJSONArray("MatchVideos");
		// Missing or empty dates return the result without "calendar_results".
		if (dates == null || dates.length() <= 0) {
			return result;
		}

		ArrayList<UEFAMatchDay> calendar = new ArrayList<UEFAMatchDay>();
		int datesLenght = dates.length();
		for (int i = 0; i < datesLenght; i++) {
			calendar.add(new UEFAMatchDay(mContext, dates.optJSONObject(i),
					TranslationManager.getInstance(mContext).getTranslations(mContext), matchVideos));
		}

		ArrayList<UEFAMatch> matches = new ArrayList<UEFAMatch>();
		final int size = calendar.size();
		// Days with null or empty match lists add nothing. Order follows the dates, then the
		// matches within each day; for example, days with 2, 0 and 1 matches give a list of 3.
		for (int i = 0; i < size; i++) {
			UEFAMatchDay date = calendar.get(i);
			if (date.getMatches() != null && date.getMatches().size() > 0) {
				matches.addAll(date.getMatches());
			}
		}
		result.putParcelableArrayList("calendar_results", matches);

		return result;
	}
}
