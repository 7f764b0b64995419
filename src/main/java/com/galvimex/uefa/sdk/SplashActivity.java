/*
 * Shows the splash screen while the menu-init request loads, then sends the user to the home
 * screen, to an update dialog, to a login choice or to a no-cache dialog. Each onResume restarts
 * the timer and reloads GET_MENU_INIT; success and error both end in onInitFinished. That method
 * needs a cached menu and translations, then passes the version check, then either starts home or
 * reveals the login and skip buttons. startHomeActivity keeps the splash up for at least
 * SPLASH_TIME after the last refresh. Its delayed launch reads mIsPaused, which onPause and
 * onResume set.
 */
package com.galvimex.uefa.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.abstracts.NetcoThemeActivity;
import com.galvimex.uefa.sdk.analytics.ActivityIntents;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.analytics.LoginStatus;
import com.galvimex.uefa.sdk.analytics.NumberUtils;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMenuInitWorker;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.dialog.NoCacheAndNoInternetDialog;
import com.galvimex.uefa.sdk.views.UEFACupMenuItemView;

public class SplashActivity extends NetcoThemeActivity {

    /**
     * Minimum time in milliseconds that the splash stays visible, measured from the start of the
     * latest refresh.
     */
    private static final long SPLASH_TIME = 3000;
    /**
     * Request code used to recognise the login screen's result in onActivityResult.
     */
    private static final int LOGIN_ACTIVITY_REQUEST_CODE = 8;

    private long mTime;
    private boolean mIsPaused = false;
    private UEFATextView mSkipButton;
    private UEFATextView mLoginButton;
    private ImageView mBackgroundFilter;
    private View mLoader;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Creates the shared tracker registry on first use; later calls just return the existing
        // one.
        TrackerRegistry.getInstance(this);

        // Tablets are locked to landscape and phones to portrait, both still following the sensor
        // within that orientation.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_splash);

        mLoader = findViewById(R.id.splash_loader);
        mBackgroundFilter = (ImageView) findViewById(R.id.splash_background_filter);
        ImageView logo = (ImageView) findViewById(R.id.splash_logo);
        mLoginButton = (UEFATextView) findViewById(R.id.splash_login_button);
        mSkipButton = (UEFATextView) findViewById(R.id.splash_skip_button);
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHomeActivity();
            }
        });

        // Login is only offered in one build variant
        if ("kjsm".equals("examplecarrier")) {
            // The login result comes back through onActivityResult under
            // LOGIN_ACTIVITY_REQUEST_CODE; only a RESULT_OK there leads home.
            mLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(ActivityIntents.createLoginIntent(SplashActivity.this), LOGIN_ACTIVITY_REQUEST_CODE);
                }
            });
        }

        // For the two listed competition ids the logo gets a fixed width from resources,
        // wrap-content height, horizontal centring and a top margin; getDimension gives float
        // pixels, which the casts truncate.
        if (CompetitionPrefs.getCompetitionId(this) == AppPreferences.sectionIdOne || CompetitionPrefs.getCompetitionId(this) == AppPreferences.sectionIdThree) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.splash_logo_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.topMargin = (int) getResources().getDimension(R.dimen.splash_logo_margin_top);
            logo.setLayoutParams(params);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to onBackPressed and marked handled; every other key keeps the default
        // behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds a diamond-style menu item with the fixed cup background colour and the given colour
     * and drawable resources.
     */
    private UEFACupMenuItemView createMenuItem(@ColorRes int colorResId, @DrawableRes int resId) {
        return new UEFACupMenuItemView(this, UEFACupMenuItemView.ItemType.TYPE_DIAMOND, R.color.cup_menu_item_background, colorResId, resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the paused flag so a delayed home launch is allowed again, then restarts the
        // timer and the menu request on every resume.
        mIsPaused = false;
        refresh();
    }

    private boolean isSwitching() {
        // True when the launching intent carries the "switch_comp" extra as true; missing extra
        // means false.
        return getIntent().getBooleanExtra("switch_comp", false);
    }

    private void refresh() {
        mTime = System.currentTimeMillis();

        invalidateRequest(DataService.WorkerType.GET_MENU_INIT);
        // Invalidates the previous GET_MENU_INIT request, then loads it again with the stored app
        // configuration and the switch flag.
        loadRequest(DataService.WorkerType.GET_MENU_INIT, GetMenuInitWorker.getParameters(AppPreferences.getAppConfiguration(this), isSwitching()));
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType type, Bundle resultData) {
        // Only GET_MENU_INIT results matter here; other worker types are ignored.
        switch (type) {
            case GET_MENU_INIT:
                onInitFinished();
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WorkerType type, Bundle resultData) {
        // Errors take the same path as success, so a failed request still proceeds whenever a
        // cached menu and translations exist.
        onInitFinished();
    }

    private void onInitFinished() {
        // Both the "mk_menu" menu and the translations must be available; if either is null the
        // no-cache dialog is shown instead.
        if (AppPreferences.findMenu(this, "mk_menu") != null && TranslationManager.getInstance(this).getTranslations(this) != null) {
            // A false result means an update dialog is already showing, and its buttons decide
            // what happens next.
            if (checkVersion()) {
                // The login choice is offered only when not switching competition and the variant
                // check passes; a logged-in user goes straight home.
                if (!isSwitching() && "kjsm".equals("examplecarrier")) {
                    if (LoginStatus.isLoggedIn(this)) {
                        startHomeActivity();
                    } else {
                        mLoader.setVisibility(View.GONE);
                        mSkipButton.setVisibility(View.VISIBLE);
                        mLoginButton.setVisibility(View.VISIBLE);
                        // Fades the background filter fully in over 400 ms to sit behind the
                        // revealed buttons.
                        mBackgroundFilter.animate().setDuration(400).alpha(1f).start();
                    }
                } else {
                    startHomeActivity();
                }
            }
        } else {
            showNoCacheAndInternetDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login continues; a cancelled login leaves the skip and login buttons
        // on screen.
        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            startHomeActivity();
        }
    }

    /**
     * Compares the installed versionCode with the stored min and max using
     * NumberUtils.safeDifference. A dialog appears only when an update URL is set and the
     * difference from max is negative; it is forced when the difference from min is also negative.
     * Returns true when no dialog is needed.
     */
    private boolean checkVersion() {
        try {
            final int maxVersion = AppPreferences.getMaxVersion(this);
            final int minVersion = AppPreferences.getMinVersion(this);
            final String updateUrl = AppPreferences.getUpdateUrl(this);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final int currentVersion = pInfo.versionCode;
            if (!TextUtils.isEmpty(updateUrl) && NumberUtils.safeDifference(currentVersion, maxVersion) < 0) {
                boolean isForced = NumberUtils.safeDifference(currentVersion, minVersion) < 0;
                Resources res = getResources();
                showUpdateDialog(isForced, updateUrl,
                        res.getString(R.string.update_forced_message),
                        res.getString(R.string.update_optional_message));
                // Hides the loader behind the dialog; returning false stops onInitFinished from
                // going further.
                mLoader.setVisibility(View.GONE);
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // just do nothing
        }
        // Also reached when the package lookup fails, so startup then continues without a version
        // check.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the delayed home launch so it does nothing while the activity is in the
        // background; the next onResume refreshes and schedules it again.
        mIsPaused = true;
    }

    private void showUpdateDialog(boolean isForced, final String updateUrl, String forceMessage, String optionalMessage) {
        // The dialog cannot be dismissed by back or outside touch. Its positive button opens the
        // update URL and closes the splash.
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this)
                .setTitle(R.string.update_title)
                .setCancelable(false)
                .setPositiveButton(R.string.update_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setCancelable(false);
        // A forced update offers only quitting as the alternative; an optional one lets the user
        // continue to home.
        if (isForced) {
            builder.setMessage(forceMessage);
            builder.setNegativeButton(R.string.update_quit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            builder.setMessage(optionalMessage);
            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startHomeActivity();
                }
            });
        }
        builder.create().show();
    }

    private void startHomeActivity() {
        // Elapsed time since refresh decides the route. With SPLASH_TIME 3000, an elapsed 3500
        // launches at once; an elapsed 1200 waits 1800 ms. Exactly 3000 takes the delayed branch
        // with a zero delay.
        long time = System.currentTimeMillis() - mTime;
        if (time > SPLASH_TIME) {
            startActivity(ActivityIntents.createHomeIntent(SplashActivity.this));
            overridePendingTransition(R.anim.splash_enter, R.anim.splash_exit);
            finish();
        } else {
            // new Handler() binds to the calling thread's looper, here the main thread, because
            // this is reached from UI callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsPaused) {
                        startActivity(ActivityIntents.createHomeIntent(SplashActivity.this));
                        overridePendingTransition(R.anim.splash_enter, R.anim.splash_exit);
                        finish();
                    }
                }
            }, SPLASH_TIME - time);
        }
    }

    /**
     * Removes any dialog already shown under the same tag so only one appears, and adds the
     * transaction to the back stack so back pops it; show commits the transaction.
     */
    void showNoCacheAndInternetDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment old = getSupportFragmentManager().findFragmentByTag(NoCacheAndNoInternetDialog.TAG);
        if (old != null) {
            ft.remove(old);
        }
        ft.addToBackStack(null);

        NoCacheAndNoInternetDialog newFragment = NoCacheAndNoInternetDialog.newInstance();
        newFragment.show(ft, NoCacheAndNoInternetDialog.TAG);
    }
}
