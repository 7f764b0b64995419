/*
 * Parses a calendar feed into either "calendar_filters" (UEFAMatchDayInfo list) or "draw"
 * (UEFADraw list), preferring matchdays and reading draws only when matchdays is absent or empty.
 * The result is a new Bundle, so keys from the caller's bundle are not carried over.
 * GetPlayOffMatchDayWorker reuses this parsing with its own URL.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFADraw;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchdayInfoWorker extends CoreBaseWorker {

	/**
	 * A fixed path, built with no request parameters.
	 */
	private static final String URL = "ngsfeeds/demo/sample/cup=1/calendar/playoff/calendar.json";
	private static final String MATCHDAYS = "matchdays";
	private static final String DRAWS = "draws";

	public GetMatchdayInfoWorker(Context pContext) {
		super(pContext);
	}

	@Override
	public String getUrl(Bundle pParams) {
		return ApiUrlBuilder.buildUrl(mContext, URL);
	}

	@Override
	public Bundle parseJson(String pContentResponse, Bundle pBundle) {
		// A fresh bundle is returned, not pBundle.
		Bundle bundle = new Bundle();
		JSONObject rootObject = parseJsonObject(pContentResponse);

		// rootObject is used without a null check.
		JSONArray matchdaysArray = rootObject.optJSONArray(MATCHDAYS);
		if (matchdaysArray != null && matchdaysArray.length() > 0) {
			ArrayList<UEFAMatchDayInfo> matchDayInfos = new ArrayList<UEFAMatchDayInfo>();
			for (int i = 0; i < matchdaysArray.length(); ++i) {
				matchDayInfos
					.add(new UEFAMatchDayInfo(mContext, matchdaysArray.optJSONObject(i)));
			}
			bundle.putParcelableArrayList("calendar_filters", matchDayInfos);
		} else {
			final JSONArray draws = rootObject.optJSONArray(DRAWS);
			if (draws != null && draws.length() > 0) {
				ArrayList<UEFADraw> uefaDraws = new ArrayList<UEFADraw>();
				for(int i = 0; i < draws.length(); i++){
					JSONObject jsonChild = draws.optJSONObject(i);
					if(jsonChild != null) {
						TranslationManager.getInstance(mContext).getTranslations(mContext);
						uefaDraws.add(new UEFADraw(mContext, jsonChild));
					}
				}
				bundle.putParcelableArrayList("draw", uefaDraws);
			}
		}
		return bundle;
	}
}
