/*
 * Builds a screen with a drawer beside a content frame and keeps three pieces of state in step:
 * the ribbon key shown, the toolbar that is the action bar, and the drawer toggle tied to it. On
 * first creation it adds the side menu fragment, shows the home screen and marks the stored menu's
 * default entry. On recreation the fragment manager restores both fragments, so only the key and
 * the action bar hookup are redone. Drawer clicks go through getFragmentForRibbonKey and
 * showFragment, which brings the default toolbar back before the content is replaced.
 */
package com.galvimex.uefa.sdk.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.analytics.ActivityIntents;
import com.galvimex.uefa.sdk.analytics.UserTokenStore;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.fragments.SlidingMenuFragment;

/**
 * Activity with the side menu: a drawer holding SlidingMenuFragment beside the content, where the
 * fragment of the chosen ribbon (side menu) key is shown. It opens on {@link #getHomeFragment()}.
 */
public abstract class NetcoActivity extends NetcoThemeActivity implements SlidingMenuFragment.Callbacks {

    private static final String MENU_TAG = "sliding_menu";
    /**
     * Request code passed to startActivityForResult when the drawer asks for login.
     */
    private static final int REQUEST_LOGIN = 8;
    /**
     * Bundle key under which mRibbonKey survives recreation.
     */
    private static final String STATE_RIBBON_KEY = "ribbon_key";

    /**
     * The toolbar currently set as action bar; showFragment compares it with mDefaultToolbar to
     * tell whether a screen swapped in its own.
     */
    protected Toolbar mToolbar;

    private Toolbar mDefaultToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Key of the entry now shown; onMenuDrawerItemClicked ignores clicks on it.
     */
    private String mRibbonKey;

    /**
     * The fragment for a ribbon key, or null when the key opens nothing.
     */
    public abstract Fragment getFragmentForRibbonKey(String key, boolean isCacheAvailable);

    protected abstract Fragment getHomeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netco);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDefaultToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Runs after mDrawerLayout and mDefaultToolbar are assigned, so setToolbar builds the
        // drawer toggle and keeps the default toolbar visible; swapping these lines would leave no
        // toggle.
        setToolbar(mDefaultToolbar);
        if (savedInstanceState == null) {
            // commitNow attaches the menu at once, so setRibbonKey below can find it by tag; with
            // a plain commit getMenuFragment would return null and no entry would be marked.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_frame, new SlidingMenuFragment(), MENU_TAG)
                    .commitNow();
            mRibbonKey = getRibbonMenuKey();
            showFragment(getHomeFragment());
            setRibbonKey(mRibbonKey);
        } else {
            // May be null when no stored menu gave a key; the restored content fragment is then
            // handed the new action bar.
            mRibbonKey = savedInstanceState.getString(STATE_RIBBON_KEY);
            setCurrentFragment(getSupportFragmentManager().findFragmentById(R.id.content_frame));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_RIBBON_KEY, mRibbonKey);
    }

    /**
     * Key of the side menu entry shown first: the "mk_menu" item at its default index, else its
     * first item; null without a stored menu.
     */
    protected String getRibbonMenuKey() {
        final UEFAMenu menu = AppPreferences.findMenu(this, "mk_menu");
        if (menu == null || menu.getItems() == null || menu.getItems().isEmpty()) {
            return null;
        }
        final int index = menu.getDefaultIndex();
        // An out-of-range default falls back to the first item: with 3 items, index 5 or -1 both
        // pick item 0.
        final UEFAMenuItem item = menu.getItems().get(index >= 0 && index < menu.getItems().size() ? index : 0);
        return item.getKey();
    }

    /**
     * Takes a screen's own toolbar as action bar, with the drawer toggle, and hides the default
     * one while that screen is shown.
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        super.setToolbar(toolbar);
        mToolbar = toolbar;
        if (mDefaultToolbar != null) {
            // Only one toolbar shows at a time: the default one is GONE while a screen's own
            // toolbar is in use.
            mDefaultToolbar.setVisibility(toolbar == mDefaultToolbar ? View.VISIBLE : View.GONE);
        }
        if (mDrawerLayout != null) {
            if (mDrawerToggle != null) {
                // Each call replaces the toggle, so the old one is detached first; otherwise the
                // drawer would keep driving a toggle bound to a toolbar no longer shown.
                mDrawerLayout.removeDrawerListener(mDrawerToggle);
            }
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                    R.string.drawer_open, R.string.drawer_close);
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
        }
    }

    /**
     * Marks the side menu entry of the screen shown.
     */
    public void setRibbonKey(String key) {
        mRibbonKey = key;
        final SlidingMenuFragment menu = getMenuFragment();
        // A null key, when there is no stored menu, leaves the menu unmarked.
        if (menu != null && key != null) {
            menu.setCurrentItem(key);
        }
    }

    public String getRibbonKey() {
        return mRibbonKey;
    }

    /**
     * A screen now visible that sets up the action bar itself is given it.
     */
    public void setCurrentFragment(Fragment fragment) {
        // Other fragments get nothing and leave the action bar as it is.
        if (fragment instanceof RibbonActionBarHost) {
            ((RibbonActionBarHost) fragment).setActionBar(getSupportActionBar());
        }
    }

    @Override
    public void onMenuDrawerItemClicked(String key) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        if (key.equals(mRibbonKey)) {
            return;
        }
        // When this returns null the current screen and key stay, though the drawer is already
        // closed.
        final Fragment fragment = getFragmentForRibbonKey(key, true);
        if (fragment != null) {
            showFragment(fragment);
            setRibbonKey(key);
        }
    }

    @Override
    public void onLoginRequested() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        startActivityForResult(ActivityIntents.createLoginIntent(this), REQUEST_LOGIN);
    }

    @Override
    public void onSignOutRequested() {
        // Sign-out clears the stored token and user name, then lets the menu redraw its login and
        // logout buttons.
        UserTokenStore.saveUserToken(this, null);
        getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().remove("key_user_name").apply();
        final SlidingMenuFragment menu = getMenuFragment();
        if (menu != null) {
            menu.updateLoginAndLogoutButton();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle goes first so the home button opens and closes the drawer instead of reaching
        // subclasses.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // A screen may have set its own toolbar; the default one is restored before the next
        // screen replaces it.
        if (mToolbar != mDefaultToolbar) {
            setToolbar(mDefaultToolbar);
        }
        // Clears any vertical offset a previous screen left on the toolbar.
        mToolbar.setTranslationY(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        setCurrentFragment(fragment);
    }

    private SlidingMenuFragment getMenuFragment() {
        // Null until the menu fragment has been added under MENU_TAG.
        return (SlidingMenuFragment) getSupportFragmentManager().findFragmentByTag(MENU_TAG);
    }
}
