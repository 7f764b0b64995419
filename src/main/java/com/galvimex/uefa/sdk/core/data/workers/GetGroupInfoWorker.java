/*
 * Fetches the group list of a competition season, with the URL built from the configuration's type
 * and display name. When a "groups" array exists it yields "calendar_filters" group info objects;
 * otherwise a non-empty "draws" array yields "draw" objects. The result is always a fresh bundle,
 * so nothing in the passed result bundle is carried forward.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFADraw;
import com.galvimex.uefa.sdk.core.bo.UEFAGroupInfo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupInfoWorker extends CoreBaseWorker {

	private static final String GROUPS = "groups";
	private static final String DRAWS = "draws";
	/**
	 * Filled with the configuration type as the cup and the display name as the season. For
	 * example, type 1 and "2015" give "/cup=1/season=2015/grouplist.json".
	 */
	private static final String URL = "/cup=%d/season=%s/grouplist.json";

	public GetGroupInfoWorker(Context context) {
		super(context);
	}

	@Override
	public String getUrl(Bundle parameters) {
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		return ApiUrlBuilder.buildUrl(mContext, String.format(URL,
				configuration.getType(), configuration.getDisplayName()));
	}

	@Override
	public Bundle parseJson(String jsonResult, Bundle result) {
		// the parsed data goes into a new bundle, not the given one
		Bundle data = new Bundle();
		JSONObject jsonObject = parseJsonObject(jsonResult);
		if (jsonObject != null) {
			JSONArray groups = null;
			try {
				// getJSONArray throws when the key is absent or not an array. That leaves groups
				// null and selects the draws branch.
				groups = jsonObject.getJSONArray(GROUPS);
			} catch (JSONException e) {
			}
			if (groups != null) {
				ArrayList<UEFAGroupInfo> filters = new ArrayList<UEFAGroupInfo>();
				for (int i = 0; i < groups.length(); i++) {
					filters.add(new UEFAGroupInfo(mContext, groups.optJSONObject(i)));
				}
				data.putParcelableArrayList("calendar_filters", filters);
			} else {
				JSONArray draws = jsonObject.optJSONArray(DRAWS);
				// Missing or empty draws return a bundle with neither key.
				if (draws != null && draws.length() > 0) {
					ArrayList<UEFADraw> uefaDraws = new ArrayList<UEFADraw>();
					for (int i = 0; i < draws.length(); i++) {
						JSONObject draw = draws.optJSONObject(i);
						if (draw != null) {
							TranslationManager.getInstance(mContext).getTranslations(mContext);
							uefaDraws.add(new UEFADraw(mContext, draw));
						}
					}
					data.putParcelableArrayList("draw", uefaDraws);
				}

			}
		}
		return data;
	}
}
