package com.galvimex.uefa.sdk.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.activity.RequestListener;
import com.foxykeep.datadroid.activity.RequestTracker;
import com.galvimex.stubs.FeedServer;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMenuInitWorker;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a section fragment in an activity the way the device does: the start-up request stores the
 * competition, menus and translations, then every DataService start the fragments record is run
 * through the service controller against the feed stand-in (tests use the device's ResultReceiver).
 */
class FeedHost {

    final AppCompatActivity activity;

    FeedHost() throws Exception {
        this(AppCompatActivity.class);
    }

    FeedHost(Class<? extends AppCompatActivity> activityType) throws Exception {
        FeedServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        final boolean[] done = {false};
        new RequestTracker(app, null, new RequestListener() {
            @Override
            public boolean saveInSoftMemoryRequest(int requestType) {
                return false;
            }

            @Override
            public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
                done[0] = true;
            }

            @Override
            public void onRequestFinishedError(int requestType, Bundle resultData) {
                done[0] = true;
            }
        }).loadRequest(DataService.WorkerType.GET_MENU_INIT.ordinal(),
                GetMenuInitWorker.getParameters(AppPreferences.getAppConfiguration(app), false), false, false);
        runUntil(() -> done[0]);
        activity = Robolectric.buildActivity(activityType).setup().get();
    }

    <T extends Fragment> T show(T fragment) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs started services and the main looper until the condition holds (20 s at most). */
    void runUntil(Callable<Boolean> condition) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; shown: " + (activity != null ? texts(activity.getWindow().getDecorView()) : ""));
            }
            pump(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs every started service and idles the main looper, this many rounds. */
    void pump(int rounds) throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < rounds; i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Selects another stored competition, as the competition switch does. */
    static void selectCompetition(long id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UEFA_PREFS", 0).edit()
                .putLong("uefa_selected_competition", id).commit();
    }

    /** Taps the first shown view with this text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
