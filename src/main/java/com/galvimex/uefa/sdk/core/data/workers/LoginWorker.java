/*
 * Exchanges a login token for a login result. getParameters packs the token, and getUrl appends
 * it, URL-encoded, as a token query parameter to the login API address read from AppPreferences.
 * parseJson copies the message, error code, devices value and user id of the JSON reply into the
 * result bundle.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWorker extends CoreBaseWorker {

	private static final String ERROR_CODE = "errorCode";
	private static final String MESSAGE = "message";
	private static final String DEVICE = "devices";
	private static final String USER_ID = "userId";
	private static final String SSO_LOGIN_PARAMS = "?token=%s";
	
	public LoginWorker(Context context) {
		super(context);
	}

	@Override
	protected boolean getTranslation() {
		return false;
	}

	@Override
	public String getUrl(final Bundle parameters) {
		final String loginToken = parameters.getString("login_token");
		// Uri.encode escapes reserved characters so the token stays a single query value, e.g. a
		// token "a b&c" yields "...?token=a%20b%26c".
		return AppPreferences.getLoginApiUrl(mContext) + String.format(SSO_LOGIN_PARAMS, Uri.encode(loginToken));
	}

	@Override
	public Bundle parseJson(final String response, final Bundle resultBundle) {
		// An empty or null response returns the bundle unchanged.
		if (!TextUtils.isEmpty(response)) {
			final JSONObject responseJson;
			try {
				// message and errorCode are read with getString/getInt, which throw when absent,
				// so a reply with a message but no errorCode still leaves login_message stored;
				// devices and userId are optional and fall back to -1 and an empty string.
				responseJson = new JSONObject(response);
				resultBundle.putString("login_message", responseJson.getString(MESSAGE));
				resultBundle.putInt("login_error_code", responseJson.getInt(ERROR_CODE));
				resultBundle.putInt("login_device", responseJson.optInt(DEVICE, -1));
				resultBundle.putString("login_user_id", responseJson.optString(USER_ID, ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultBundle;
	}

	public static Bundle getParameters(final String loginToken) {
		final Bundle parameters = new Bundle();
		parameters.putString("login_token", loginToken);
		return parameters;
	}
}
