/*
 * Drives the navigation drawer, which shows menu items from the mk_menu configuration, a header
 * with a competition switcher, and a login/logout switcher. The host activity must implement
 * Callbacks: onAttach enforces this, and onDetach swaps in a no-op implementation so later clicks
 * reach nothing. Item clicks flow through drawerEntrySelected to the host and then to the
 * adapter's highlighted key. A SharedPreferences listener, active between onStart and onStop,
 * redraws the list when the current team preference changes.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.SplashActivity;
import com.galvimex.uefa.sdk.adapters.SlidingMenuAdapter;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.analytics.LoginStatus;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.views.CompHeaderView;

import java.util.ArrayList;

public class SlidingMenuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Child indexes inside the login_logout_switcher ViewSwitcher; they must match the order of
     * that switcher's children in the layout.
     */
    private static final int VIEW_SWITCHER_LOGIN_BUTTON = 0;
    private static final int VIEW_SWITCHER_LOGOUT_BUTTON = 1;

    /**
     * A callback interface that all activities containing this fragment must
     * implement.
     */
    public interface Callbacks {

        /**
         * Callback for when an entry has been selected.
         */
        void onMenuDrawerItemClicked(String nestedUrl);

        void onLoginRequested();

        void onSignOutRequested();
    }

    /**
     * Never null: it starts as the no-op callbacks and is reset to them on detach.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    private ListView mListView;
    private SlidingMenuAdapter mAdapter;
    /**
     * Holds either a view passed to addHeader(View) before the list exists, or the header inflated
     * by addHeader(resId, ...).
     */
    private View mHeader;
    private boolean mIsLoginVisible = false;

    /**
     * Key of the last item clicked or set through setCurrentItem; it starts empty.
     */
    private String mCurrentItemKey = "";

    /**
     * Only the pref_key_current_team key triggers a redraw of the menu rows. Other keys are
     * ignored, and nothing happens before createMenus has built the adapter.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals(key, "pref_key_current_team")) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Listening is limited to the started state. onStop must unregister from the same
     * DEFAULT_PREFS file, or the listener would stay registered after the fragment stops.
     */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Fails fast with IllegalStateException when the host context does not implement Callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Activities containing this fragment must implement its callbacks.
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        } else {
            throw new IllegalStateException("Holding Activity should implement fragment callbacks");
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResourceIds.LayoutIds.fragment_sliding_menu, container, false);
    }

    /**
     * Before onViewCreated sets mListView, the view is only stored in mHeader and not added to any
     * list. After that, it is added to the list directly. onViewCreated's addHeader(resId) then
     * overwrites mHeader with the inflated header.
     */
    public void addHeader(View v) {
        if (mListView != null) {
            mListView.addHeaderView(v);
        } else {
            mHeader = v;
        }
    }

    public void addHeader(int resId) {
        addHeader(resId, null, false);
    }

    /**
     * Does nothing while the list does not exist. Otherwise it inflates resId against the list
     * without attaching it, adds it as a header with the given data and selectability, and keeps
     * it in mHeader. The single-argument overload passes null data and false, making the header
     * non-selectable.
     */
    public void addHeader(int resId, Object data, boolean isSelectable) {
        if (mListView != null) {
            mHeader = LayoutInflater.from(getActivity()).inflate(resId, mListView, false);
            mListView.addHeaderView(mHeader, data, isSelectable);
        }
    }

    /**
     * Does nothing until the fragment has a view. When the comparison guard passes, it shows the
     * logout child if LoginStatus reports a logged-in user and the login child otherwise, then
     * fills in the shown child. When the guard fails, the switcher is set to GONE.
     */
    public void updateLoginAndLogoutButton() {
        if (getView() != null) {
            ViewSwitcher viewSwitcher = (ViewSwitcher) getView().findViewById(AppResourceIds.IdRes.login_logout_switcher);
            if ("kjsm".equals("gomalta")) {
                viewSwitcher.setVisibility(View.VISIBLE);
                if (LoginStatus.isLoggedIn(getActivity())) {
                    // setup signout button
                    viewSwitcher.setDisplayedChild(VIEW_SWITCHER_LOGOUT_BUTTON);
                    final View view = viewSwitcher.getChildAt(viewSwitcher.getDisplayedChild());
                    updateLogoutButton(view);
                } else {
                    // setup login button
                    viewSwitcher.setDisplayedChild(VIEW_SWITCHER_LOGIN_BUTTON);
                    final View view = viewSwitcher.getChildAt(viewSwitcher.getDisplayedChild());
                    updateLoginButton(view);
                }
            } else {
                viewSwitcher.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Keeps a SlidingMenuAdapter.ViewHolder as the view's tag, so repeated calls reuse the icon
     * and text views instead of searching for them again. The text falls back to a second string
     * resource when no translation is available.
     */
    private void updateLoginButton(View view) {
        SlidingMenuAdapter.ViewHolder viewHolder;
        if (view.getTag() == null) {
            viewHolder = new SlidingMenuAdapter.ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(AppResourceIds.IdRes.login_icon);
            viewHolder.text = (TextView) view.findViewById(AppResourceIds.IdRes.login_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SlidingMenuAdapter.ViewHolder) view.getTag();
        }
        viewHolder.icon.setImageResource(AppResourceIds.DrawableRes2.ic_login);
        viewHolder.text.setText(TranslationManager.getTranslatedStringWithFallback(getActivity(), AppResourceIds.StringRes2.login, AppResourceIds.StringRes2.login_fallback));
        // setup click listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onLoginRequested();
            }
        });
    }

    /**
     * Shows the user name stored under key_user_name in the PREFS file, which is null if it was
     * never saved, next to a translated welcome text. It hides the sign-out icon and makes the
     * whole row request sign-out from the host.
     */
    private void updateLogoutButton(View view) {
        TextView welcomeTextView = ((TextView) view.findViewById(AppResourceIds.IdRes.welcome_text));
        TextView userNameTextView = ((TextView) view.findViewById(AppResourceIds.IdRes.user_name));
        ImageView signOutIconView = ((ImageView) view.findViewById(AppResourceIds.IdRes.sign_out_icon));
        final SharedPreferences preferences = view.getContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        String username = preferences.getString("key_user_name", null);
        userNameTextView.setText(username);
        signOutIconView.setVisibility(View.GONE);
        welcomeTextView.setText(TranslationManager.getTranslatedStringWithFallback(getActivity(), AppResourceIds.StringRes2.welcome, AppResourceIds.StringRes2.welcome_fallback));
        // setup sign out click listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onSignOutRequested();
            }
        });
    }

    /**
     * Order matters here. mListView must be set before addHeader(resId) inflates the header,
     * because that method does nothing without a list. The header must exist before its
     * competition view is wired, and the list must exist before createMenus attaches the adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(AppResourceIds.IdRes.menu_list);

        addHeader(AppResourceIds.LayoutIds.sliding_menu_header);
        updateLoginAndLogoutButton();
        if (mHeader != null) {
            CompHeaderView compHeaderView = (CompHeaderView) mHeader.findViewById(AppResourceIds.IdRes.comp_header);
            // When the stored competition id differs from sectionIdThree, the competition header
            // becomes a switcher. Otherwise that view is hidden and the static header is shown
            // instead.
            if (CompetitionPrefs.getCompetitionId(getContext()) != AppPreferences.sectionIdThree) {
                if (compHeaderView != null) {
                    compHeaderView.setOnCompChangeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // NEW_TASK together with CLEAR_TASK clears the existing task before
                            // the splash activity starts. The switch_comp extra is set to true,
                            // and the current activity is finished as well.
                            Intent startSplashIntent = new Intent(v.getContext(), SplashActivity.class);
                            startSplashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startSplashIntent.putExtra("switch_comp", true);
                            startActivity(startSplashIntent);
                            getActivity().finish();
                        }
                    });
                }
            } else {
                compHeaderView.setVisibility(View.GONE);
                mHeader.findViewById(AppResourceIds.IdRes.static_header).setVisibility(View.VISIBLE);
            }
        }
        // Uses getItemAtPosition on the ListView rather than the adapter, because the ListView
        // accounts for header rows when mapping a position to a menu item.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final UEFAMenuItem item = (UEFAMenuItem) parent.getItemAtPosition(position);
                mCurrentItemKey = item.getKey();
                drawerEntrySelected(mCurrentItemKey);
            }
        });
        createMenus();
    }

    /**
     * Falls back to an empty list when no mk_menu menu is configured, so mAdapter is non-null
     * after this runs even if the list is missing.
     */
    private void createMenus() {
        UEFAMenu menu = AppPreferences.findMenu(getActivity(), "mk_menu");
        if (menu != null) {
            mAdapter = new SlidingMenuAdapter(menu.getItems());
        } else {
            mAdapter = new SlidingMenuAdapter(new ArrayList<UEFAMenuItem>());
        }
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Ignores null or empty keys. Otherwise it notifies the host first and then makes the adapter
     * highlight the key.
     */
    protected void drawerEntrySelected(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (mCallbacks != null) {
                mCallbacks.onMenuDrawerItemClicked(key);
            }
            if (mAdapter != null) {
                mAdapter.setCurrentItemKey(key);
            }
        }
    }

    /**
     * Unlike drawerEntrySelected, this only updates the highlight: it never calls
     * onMenuDrawerItemClicked and does not reject empty keys.
     */
    public void setCurrentItem(final String itemKey) {
        mCurrentItemKey = itemKey;
        if (mAdapter != null) {
            mAdapter.setCurrentItemKey(mCurrentItemKey);
        }
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onMenuDrawerItemClicked(String nestedUrl) {
        }

        @Override
        public void onLoginRequested() {

        }

        @Override
        public void onSignOutRequested() {

        }
    };

}
