/*
 * Teams and players screen: a tab pager for the current team plus a floating button that shows the
 * team's logo and opens the team-selection dialog. The team is read from CompetitionPrefs when the
 * view is created. A dialog result replaces it, and the new team is saved to shared preferences.
 * Each refresh either opens the dialog, when no team is set, or updates the button and broadcasts
 * the team locally so that started tab fragments reload. Player clicks from the squad tab open a
 * stats dialog on tablets or a stats activity on phones.
 */
package com.galvimex.uefa.sdk.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.abstracts.BaseFragment;
import com.galvimex.uefa.sdk.adapters.TabPagerAdapter;
import com.galvimex.uefa.sdk.adapters.TeamPagerAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.phone.PlayerStatsActivity;
import com.galvimex.uefa.sdk.teams.fragments.UEFATeamSquadFragment;

public class TeamsAndPlayersFragment extends BaseFragment implements UEFATeamSquadFragment.SquadCallback {

    /**
     * The child tab fragments filter on this action, and the team rides along as the
     * "team_selection_team" extra.
     */
    public static final String UEFA_TEAM_AND_PLAYER_REFRESH = "com.galvimex.uefa.sdk.fragments.REFRESH_REQUESTED";

    private FloatingActionButton mFabTeam;
    /**
     * Null until a team is restored or picked. While it is null, refresh opens the picker, and the
     * picker cannot be dismissed by an outside click.
     */
    private
    @Nullable
    UEFATeamsAndPlayersTeam mCurrentTeam;

    private View.OnClickListener mOnTeamSelectionRequested = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            displayTeamSelectionDialogFragment();
        }
    };

    /**
     * Second half of a pulse: when the scale-up to 1.1 ends, the button shrinks back to 1 over 200
     * ms. The listener is cleared so the shrink does not trigger it again.
     */
    private Animator.AnimatorListener mFabAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            //no-op
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mFabTeam.clearAnimation();
            mFabTeam.animate().scaleX(1).scaleY(1).setDuration(200)
                    .setInterpolator(new DecelerateInterpolator()).setListener(null).start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            //no-op
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            //no-op
        }
    };

    @Override
    public String getRibbonKey() {
        return "mk_stats";
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Each known tab key sends one screen event and builds one tab event. A null menu item or
        // an unknown key tracks nothing.
        final UEFAMenuItem menuItem = mPagerAdapter.getMenuItem(position);
        if (menuItem != null) {
            switch (menuItem.getKey()) {
                case "mi_teams_season":
                    AnalyticsHelper.trackScreen(getActivity(), "mk_stats", "mi_teams_season");
                    AnalyticsHelper.mapOf("screenName", "EURO More | Teams & Players",
                            "eventCategory", "EURO More | Teams & Players",
                            "eventAction", "Tab",
                            "eventLabel", "Season");
                    AnalyticsHelper.ensureTrackerReady();
                    break;
                case "mi_teams_squad":
                    AnalyticsHelper.trackScreen(getActivity(), "mk_stats", "mi_teams_squad");
                    AnalyticsHelper.mapOf("screenName", "EURO More | Teams & Players",
                            "eventCategory", "EURO More | Teams & Players",
                            "eventAction", "Tab",
                            "eventLabel", "Squad");
                    AnalyticsHelper.ensureTrackerReady();
                    break;
                case "mi_teams_stats":
                    AnalyticsHelper.trackScreen(getActivity(), "mk_stats", "mi_teams_stats");
                    AnalyticsHelper.mapOf("screenName", "EURO More | Teams & Players",
                            "eventCategory", "EURO More | Teams & Players",
                            "eventAction", "Tab",
                            "eventLabel", "Stats");
                    AnalyticsHelper.ensureTrackerReady();
                    break;
            }
        }
    }

    @Override
    protected String getMenuKeyForTabs() {
        return "mk_teamsplayers";
    }

    @Override
    protected TabPagerAdapter createPagerAdapter() {
        // Uses whatever mCurrentTeam holds at call time, which may be null before any team is
        // chosen.
        return new TeamPagerAdapter(getActivity(), getChildFragmentManager(), mData, mCurrentTeam);
    }

    @Override
    @LayoutRes
    protected int getBaseLayout() {
        return AppResourceIds.LayoutIds.fragment_teams_and_players;
    }

    @Override
    protected int getOffscreenPageLimit() {
        // The limit equals the tab count, so with 3 tabs all 3 pages stay loaded. The fallback of
        // 3 applies before the adapter exists.
        if (mPagerAdapter != null) {
            return mPagerAdapter.getCount();
        }
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the base view is built, so the restored team is already in place for what
        // follows.
        mCurrentTeam = restoreTeamSelection();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            // Fails early because the floating button lookup below needs the inflated view.
            throw new NullPointerException();
        }
        mFabTeam = (FloatingActionButton) view.findViewById(AppResourceIds.IdRes.fab_team);
        mFabTeam.setOnClickListener(mOnTeamSelectionRequested);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the picker when no team is stored; otherwise it updates the button and broadcasts
        // the team.
        refresh();

        AnalyticsHelper.mapOf("screenName", "EURO More | Teams & Players");
        AnalyticsHelper.ensureTracker();
    }

    private void displayTeamSelectionDialogFragment() {
        // Removing a dialog that is already showing under the same tag, in the same transaction,
        // stops two pickers from stacking. The back stack entry lets Back remove the dialog.
        final FragmentTransaction ft = getFragmentManager().beginTransaction();

        Fragment prev = getFragmentManager().findFragmentByTag(TeamSelectionFragment.TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Outside-click dismissal is allowed only when a team already exists, so a first-time user
        // has to pick one.
        final DialogFragment dialogFragment = TeamSelectionFragment.newInstance(mCurrentTeam != null);
        // The target link routes the picker's result back to onActivityResult here.
        dialogFragment.setTargetFragment(this, TeamSelectionFragment.TEAM_SELECTION_REQUEST_CODE);
        dialogFragment.show(ft, TeamSelectionFragment.TAG);
    }

    @Nullable
    private UEFATeamsAndPlayersTeam restoreTeamSelection() {
        return CompetitionPrefs.getCurrentTeam(getActivity());
    }

    /**
     * Writes the team as JSON under "pref_key_current_team" in "DEFAULT_PREFS". apply() saves
     * asynchronously, and a null team writes nothing.
     */
    private void saveTeamSelection() {
        if (mCurrentTeam != null) {
            final Context context = getActivity();
            final String teamJson = mCurrentTeam.getJson();
            context.getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE).edit()
                    .putString("pref_key_current_team", teamJson)
                    .apply();
        }
    }

    private void displayPlayerStatsOnTablet(UEFAStatsCenterPlayer player) {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();

        Fragment previous = getFragmentManager().findFragmentByTag(TeamPlayerDialogFragment.TAG);
        if (previous != null) {
            ft.remove(previous); //avoid having 2 dialogs on top of each other
        }
        ft.addToBackStack(null);

        DialogFragment newFragment = TeamPlayerDialogFragment.newInstance(player);
        newFragment.show(ft, TeamPlayerDialogFragment.TAG);
    }

    private void displayPlayerStatsOnPhone(UEFAStatsCenterPlayer player, ImageView image) {
        PlayerStatsActivity.startActivity(getActivity(), player, image);
    }

    @Override
    public void onPlayerClicked(ImageView image, UEFAStatsCenterPlayer player) {
        // mIsTablet comes from the base fragment.
        if (mIsTablet) {
            displayPlayerStatsOnTablet(player);
        } else {
            displayPlayerStatsOnPhone(player, image);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the team-selection request code is handled here. Any other code throws
        // IllegalStateException.
        switch (requestCode) {
            case TeamSelectionFragment.TEAM_SELECTION_REQUEST_CODE:
                // Without data or extras, the current team stays as it was and nothing is saved or
                // refreshed.
                if (data != null && data.getExtras() != null) {
                    mCurrentTeam = data.getExtras().getParcelable("team_selection_team");
                    saveTeamSelection();
                    refresh();
                }
                break;
            default:
                throw new IllegalStateException("Something went wrong ...");
        }
    }

    private void refresh() {
        if (mCurrentTeam == null) {
            displayTeamSelectionDialogFragment();
        } else {
            // The button image comes from the team's large logo.
            String url = ImageLoader.buildImageUrl(getContext(), mCurrentTeam.logo.getLargeLogo());
            ImageLoader.loadImage(getActivity(), url, mFabTeam);

            mFabTeam.clearAnimation();
            // Starts the pulse; mFabAnimationListener scales the button back to 1 when this step
            // ends.
            mFabTeam.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200)
                    .setInterpolator(new DecelerateInterpolator()).setListener(mFabAnimationListener).start();

            // Only tab fragments that are registered, meaning started, receive this broadcast.
            final Intent intent = new Intent();
            intent.setAction(UEFA_TEAM_AND_PLAYER_REFRESH);
            intent.putExtra("team_selection_team", mCurrentTeam);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        }
    }
}
