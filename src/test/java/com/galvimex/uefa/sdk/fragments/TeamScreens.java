package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.activity.RequestListener;
import com.foxykeep.datadroid.activity.RequestTracker;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.galvimex.stubs.FeedServer;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMenuInitWorker;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the teams screens in an activity after the app's start-up request has stored the menus and
 * the app-init data; every request goes through DataService to the feed stand-in.
 */
final class TeamScreens implements RequestListener {

    final Application app = RuntimeEnvironment.getApplication();
    final AppCompatActivity host;
    private boolean started;

    TeamScreens() throws Exception {
        FeedServer.start();
        new RequestTracker(app, null, this).loadRequest(DataService.WorkerType.GET_MENU_INIT.ordinal(),
                GetMenuInitWorker.getParameters(AppPreferences.getAppConfiguration(app), false), false, false);
        pumpUntil(() -> started);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    <F extends Fragment> F show(F fragment) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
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
    List<String> row(RecyclerView list, int position) throws InterruptedException {
        pumpUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        pumpUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Texts of every row of the list, one joined string per row. */
    List<String> rows(RecyclerView list) throws InterruptedException {
        pumpUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 1);
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join(" ", row(list, i)));
        }
        return rows;
    }

    /** Runs the services the app started, as the device does, and idles the main looper. */
    void pumpUntil(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pump(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    void pump(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // On a device the request's receiver posts to the main thread; the ResultReceiver
                // shadow would call it on the worker thread.
                final ResultReceiver receiver = intent.getParcelableExtra(RequestManager.EXTRA_RECEIVER);
                intent.putExtra(RequestManager.EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                        new Handler(Looper.getMainLooper()).post(() -> receiver.send(resultCode, resultData));
                    }
                });
                Robolectric.buildService(DataService.class, intent).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Texts of the shown text views under root, in layout order. */
    static List<String> texts(View root) {
        final List<String> out = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    @Override
    public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        started = true;
    }

    @Override
    public void onRequestFinishedError(int requestType, Bundle resultData) {
        started = true;
    }
}
