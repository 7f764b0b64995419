package com.galvimex.uefa.sdk.fragments;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the teams screens in an activity after the app's start-up request has stored the menus and
 * the app-init data; every request goes through DataService to the feed stand-in.
 */
final class TeamScreens extends FeedHost {

    final Application app = RuntimeEnvironment.getApplication();

    TeamScreens() throws Exception {
    }

    @Override
    <F extends Fragment> F show(F fragment) throws Exception {
        super.show(fragment);
        pump(5);
        return fragment;
    }

    /** The teams section as the app opens it with the team of that id stored as the current team. */
    TeamsAndPlayersFragment teamsAndPlayers(int team) throws Exception {
        app.getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE).edit().putString("pref_key_current_team",
                new JSONObject().put("id", team).put("name", "Team " + team)
                        .put("team_logo", new JSONObject().put("logo_medium", "img/teams/" + team + ".png")).toString()).apply();
        return show(new TeamsAndPlayersFragment());
    }

    static <F extends Fragment> F page(Fragment host, Class<F> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to the row and returns the texts it shows once the row is bound. */
    List<String> row(RecyclerView list, int position) throws Exception {
        runUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Texts of every row of the list, one joined string per row. */
    List<String> rows(RecyclerView list) throws Exception {
        runUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 1);
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join(" ", row(list, i)));
        }
        return rows;
    }
}
