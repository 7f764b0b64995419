/*
 * Fetches the app init configuration and stores its parts in AppPreferences. These are the raw
 * response, the Android version range and update URL, the config URL and key, a season per section
 * id, and the login URLs. Translations are not refreshed first because getTranslation returns
 * false.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.JsonPathReader;

import org.json.JSONObject;

public class GetAppInitWorker extends CoreBaseWorker {

	private static final String LOGIN_PAGE = "Loginpage";
	private static final String LOGIN_PAGE_WEB_VIEW = "WebView";
	private static final String LOGIN_PAGE_API = "LoginApi";
	private static final String URL = "/configuration/app-init.json";

	public static final String UPDATE_URL = "update_url";
	public static final String MIN_VERSION = "min_version";
	public static final String MAX_VERSION = "max_version";

	public GetAppInitWorker(Context context) {
		super(context);
	}

	@Override
	public final String getUrl(Bundle parameters) {
		final UEFAAppConfiguration configuration = parameters.getParcelable("app_configuration");
		return ApiUrlBuilder.buildUrl(mContext, String.format(URL, configuration.getType()));
	}

	@Override
	public Bundle parseJson(String jsonResult, Bundle result) {
		JSONObject object = parseJsonObject(jsonResult);

		// The raw text is saved before any section is read, so it is stored even when none of the
		// sections below are present.
		AppPreferences.saveAppInit(mContext, jsonResult); // we keep the whole object

		JSONObject android = JsonPathReader.findObject(object, "Version/Android");
		if (android != null) {
			// A missing bound is stored as -1, so a response with only min_version saves the range
			// (min, -1).
			int minVersion = android.optInt(MIN_VERSION, -1);
			int maxVersion = android.optInt(MAX_VERSION, -1);
			AppPreferences.saveVersionRange(mContext, minVersion, maxVersion);

			String updateUrl = android.optString(UPDATE_URL);
			AppPreferences.saveUpdateUrl(mContext, updateUrl);

			// The config URL and key are saved only when the "Version/Android" object exists,
			// because this call sits inside that block.
			AppPreferences.saveConfig(mContext,
					JsonPathReader.findString(object, "Diva/config_url"),
					JsonPathReader.findString(object, "Diva/master_key"));

		}

		JSONObject season = JsonPathReader.findObject(object, "Season");
		if (season != null) {
			// The season object is keyed by section id as a string. optString gives an empty
			// string for a missing key, so all four values are saved each time. They are passed in
			// the order one, four, two, three, which must match the parameter order of
			// saveSeasons.
			String seasonOne = season.optString(String.valueOf(AppPreferences.sectionIdOne));
			String seasonFour = season.optString(String.valueOf(AppPreferences.sectionIdFour));
			String seasonTwo = season.optString(String.valueOf(AppPreferences.sectionIdTwo));
			String seasonThree = season.optString(String.valueOf(AppPreferences.sectionIdThree));
			AppPreferences.saveSeasons(mContext, seasonOne, seasonFour, seasonTwo, seasonThree);
		}

		JSONObject loginPage = JsonPathReader.findObject(object, LOGIN_PAGE);
		if (loginPage != null) {
			// "WebView" holds the page URL and "LoginApi" the request URL; a missing key is saved
			// as an empty string.
			String loginUrl = loginPage.optString(LOGIN_PAGE_WEB_VIEW);
			String loginRequestUrl = loginPage.optString(LOGIN_PAGE_API);
			AppPreferences.saveLoginUrls(mContext, loginUrl, loginRequestUrl);
		}

		return result;
	}

	@Override
	protected boolean getTranslation() {
		return false;
	}
}
