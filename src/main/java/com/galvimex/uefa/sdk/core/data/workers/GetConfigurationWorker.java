/*
 * Reads the list of competitions from the default configuration and saves one competition id as
 * the selected one. It picks the first entry flagged isDefault, and otherwise falls back to the
 * first entry of the array.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConfigurationWorker extends CoreBaseWorker {

	private static final String URL = "/configuration/default.json";

	public static final String IS_DEFAULT = "isDefault";
	public static final String ID_CUP = "idCup";

	public GetConfigurationWorker(Context context) {
		super(context);
	}

	@Override
	public final String getUrl(Bundle parameters) {
		return ApiUrlBuilder.buildUrl(mContext, URL);
	}

	@Override
	public Bundle parseJson(String jsonResult, Bundle result) {
		JSONArray array = parseJsonArray(jsonResult);
		// An invalid or empty array returns at once and leaves the stored selection unchanged.
		if (array == null || array.length() <= 0) {
			return result;
		}

		boolean found = false;
		for (int i = 0; i < array.length(); i++) {
			JSONObject cupJson = array.optJSONObject(i);
			if (cupJson == null) {
				continue;
			}
			boolean isDefault = cupJson.optBoolean(IS_DEFAULT, false);
			if (isDefault) {
				long idCup = cupJson.optLong(ID_CUP, -1);
				// A default entry with a missing or non-positive idCup leaves found false, so the
				// fallback below takes the first entry. Example: [{idCup:5},{isDefault:true}]
				// breaks with found false and saves 5.
				if (idCup > 0) {
					AppPreferences.saveSelectedCompetition(mContext, idCup);
					found = true;
				}
				// the first default entry ends the search
				break;
			}
		}

		if (!found) {
			JSONObject cupJson = array.optJSONObject(0);
			// The id saved here is -1 when the first entry has no idCup.
			long idCup = cupJson.optLong(ID_CUP, -1);
			AppPreferences.saveSelectedCompetition(mContext, idCup);
		}

		return result;
	}

	@Override
	protected boolean getTranslation() {
		return false;
	}
}
