/*
 * Base for the network workers. Before the inherited start runs the request, start refreshes the
 * translation cache with a GetTradsWorker call when two things hold: the subclass allows it
 * through getTranslation, which is true by default, and the cached translations are not valid. It
 * also gives subclasses lenient JSON helpers that return null instead of throwing on malformed
 * input.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base worker
 * add the getTranslation into all Workers
 * when the cached translations are not valid, they are retrieved again before the request
 */
public abstract class CoreBaseWorker extends BaseWorker {

	private static final String TRANSLATIONS = "translations";
	public static final String APPTRANSLATIONS = "apptranslations";

	public CoreBaseWorker(Context context) {
		super(context);
	}

	/**
	 * Subclasses return false here to skip the translation refresh in start.
	 */
	protected boolean getTranslation() {
		return true;
	}

	@Override
	public abstract Bundle parseJson(String json, Bundle bundle);

	protected JSONObject getTranslations(JSONObject json) {
		return json.optJSONObject(TRANSLATIONS);
	}

	/**
	 * Returns null when json is not a valid JSON array, so callers must check the result before
	 * using it.
	 */
	JSONArray parseJsonArray(String json) {
		JSONArray res = null;
		try {
			res = new JSONArray(json);
		} catch (JSONException e) {
			//ignore
		}
		return res;
	}

	protected JSONObject parseJsonObject(String json) {
		JSONObject res = null;
		try {
			res = new JSONObject(json);
		} catch (JSONException e) {
			//ignore
		}
		return res;
	}

	@Override
	public Bundle start(Bundle bundle) {
		// The refresh runs only if the bundle carries an "app_configuration" whose type is above
		// zero; otherwise the request goes ahead with the old cache. The refresh is synchronous
		// and finishes before super.start sends this worker's own request.
		if (getTranslation()
				&& !TranslationManager.getInstance(mContext).isCacheValid(mContext)) {
			UEFAAppConfiguration configuration = bundle.getParcelable("app_configuration");
			if (configuration != null && configuration.getType() > 0) {
				//This call require the app-configuration in bundle
				new GetTradsWorker(mContext).start(bundle);
			}
		}
		return super.start(bundle);
	}

}
