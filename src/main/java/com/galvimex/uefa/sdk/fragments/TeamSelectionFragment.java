/*
 * Team-picker dialog. When a team is chosen, it hands the team to its target fragment through
 * onActivityResult, closes itself and builds an analytics event. The factory stores whether a
 * click outside the dialog may dismiss it.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.teams.fragments.UEFATeamSelectionFragment;

/**
 * Dialog fragment displaying the list of teams
 */
public class TeamSelectionFragment extends UEFATeamSelectionFragment {

    /**
     * Used as the request code by the caller, and also passed back as the result code.
     */
    public static final int TEAM_SELECTION_REQUEST_CODE = 2989;

    public static DialogFragment newInstance(boolean dismissOnClickOutside) {
        DialogFragment teamSelectionFragment = new TeamSelectionFragment();
        final Bundle args = new Bundle();
        args.putBoolean("dismiss_on_click_outside", dismissOnClickOutside);
        teamSelectionFragment.setArguments(args);
        return teamSelectionFragment;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        // An IllegalArgumentException thrown by the base attach is swallowed, so attaching goes on
        // without the base class finishing its setup.
        try {
            super.onAttach(context);
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    protected void onTeamSelected(UEFATeamsAndPlayersTeam team) {
        Intent data = new Intent();
        data.putExtra("team_selection_team", team);
        // Needs a target fragment to be set before showing. The team travels as the
        // "team_selection_team" extra, and the target's own request code is passed back.
        getTargetFragment().onActivityResult(getTargetRequestCode(), TEAM_SELECTION_REQUEST_CODE, data);
        this.dismiss();

        // The event is labelled with the chosen team's official name.
        AnalyticsHelper.mapOf("screenName", "EURO More | Teams & Players",
                "eventCategory", "EURO More | Teams & Players",
                "eventAction", "Teams & Players | Select Teams",
                "eventLabel", team.officialName);

        AnalyticsHelper.ensureTrackerReady();
    }
}
