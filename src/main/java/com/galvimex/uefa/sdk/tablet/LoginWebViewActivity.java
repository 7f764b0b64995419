/*
 * Shows a login page in a WebView and turns the page's next navigation into a login request
 * instead of following it. Two query parameters from that URL are joined, Base64-encoded and
 * stamped with the current time to form a token, which is sent as the data service's LOGIN
 * request. The answer comes back through onRequestFinishedSuccess. A code of 200 stores the token
 * and user id and finishes with RESULT_OK; any other code shows a dialog and leaves the page open.
 * mToken carries the token from login to onLoginSuccess.
 */
package com.galvimex.uefa.sdk.tablet;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.analytics.UserTokenStore;
import com.galvimex.uefa.sdk.core.abstracts.DataActivity;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.LoginWorker;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.io.UnsupportedEncodingException;

public class LoginWebViewActivity extends DataActivity {

  /**
   * Joins the encoded credentials and a timestamp with "!". For example, "YTpi" and 1000 give
   * "YTpi!1000".
   */
  private static final String DIVA_TOKEN_FORMAT = "%s!%d";

  private String mToken;

  private WebView mWebView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResourceIds.LayoutIds.loginWebView);
    // Set first so that the caller sees RESULT_CANCELED unless onLoginSuccess replaces it.
    setResult(RESULT_CANCELED);

    mWebView = (WebView) findViewById(AppResourceIds.IdRes.webView);
    mWebView.setWebViewClient(createWebViewClient());
    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.loadUrl(AppPreferences.getLoginPageUrl(this));
  }

  private WebViewClient createWebViewClient() {
    return new WebViewClient() {
      // Returning true for every URL stops the WebView from navigating away after the first page,
      // and each navigation it attempts starts a new login.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter returns null for a missing parameter, and string concatenation then
        // inserts the text "null". For example, a URL with only first=b yields "null:b".
        String first = uri.getQueryParameter("first");
        String second = uri.getQueryParameter("second");
        byte[] data = null;
        try {
          // The second parameter comes before the first in the encoded text.
          data = (second + ":" + first).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // NO_WRAP adds no line breaks. Example: "a:b" encodes to "YTpi".
        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
        // The encoder output is used as it is
        String token = String.format(DIVA_TOKEN_FORMAT, base64,
                System.currentTimeMillis());

        login(token);
        return true;
      }
    };
  }

  private void login(String token) {
    // The token is kept before the request is sent so that onLoginSuccess saves the token that
    // produced the answer. A later navigation overwrites it.
    mToken = token;

    // Any earlier LOGIN request is invalidated before a new one is loaded with the token's
    // parameters.
    invalidateRequest(DataService.WorkerType.LOGIN);
    loadRequest(DataService.WorkerType.LOGIN, LoginWorker.getParameters(token));
  }

  @Override
  public void onRequestFinishedSuccess(DataService.WorkerType requestType, Bundle resultData) {
    switch (requestType) {
      // Only LOGIN results are handled, and a null bundle is ignored. A missing error code reads
      // as 0, which fails the check below.
      case LOGIN:
        if (resultData != null) {
          String message = resultData.getString("login_message");
          int code = resultData.getInt("login_error_code");
          resultData.getInt("login_device");
          String userId = resultData.getString("login_user_id");
          if (isValidCredentials(message, code)) {
            onLoginSuccess(userId);
          } else {
            showLoginFailedDialog(message, code);
          }
        }
        break;
    }
  }

  private void onLoginSuccess(String userId) {
    // Stores the token, then writes the user id under "key_user_name" in the private "PREFS"
    // preferences. apply() writes asynchronously, so the activity can finish at once.
    UserTokenStore.saveUserToken(this, mToken);

    SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
    prefs.edit().putString("key_user_name", userId).apply();

    setResult(RESULT_OK);
    finish();
  }

  private void showLoginFailedDialog(String message, int code) {

    // A translation that is null or empty falls back to the fixed English text, and the same holds
    // for the button title below.
    String title = TranslationManager.getTranslatedString(this, AppResourceIds.StringRes2.loginFailed);
    if (title == null || title.isEmpty()) {
      title = "Login failed";
    }

    String buttonTitle = TranslationManager.getTranslatedString(this, AppResourceIds.StringRes2.ok);
    if (buttonTitle == null || buttonTitle.isEmpty()) {
      buttonTitle = "OK";
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
            .setCancelable(true)
            .setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
              }
            });
    builder.setCancelable(true);
    builder.setMessage(message);
    builder.create().show();
  }

  /**
   * Request errors change nothing on screen, and the result stays RESULT_CANCELED.
   */
  @Override
  public void onRequestFinishedError(DataService.WorkerType requestType, Bundle resultData) {
  }

  private boolean isValidCredentials(String message, int code) {
    // Only the code decides the outcome; the message is used just as dialog text.
    return code == 200;
  }
}
