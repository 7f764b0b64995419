/*
 * Opens the videos section from HomeActivity's side menu and walks its header filters: a category
 * first, then match days, then a day and a match on that day. After each tap, the test checks that
 * the list or the header shows the matching entries. FeedHost hosts the activity and runs it until
 * a condition holds, and its texts and tap helpers work on visible text.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.phone.HomeActivity;
import com.galvimex.uefa.sdk.resources.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The videos section opened from the side menu: a header with categories and match days over the
 * chosen filter's videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = DeviceResultReceiver.class)
public class VideosTest {

    @Test
    public void choosingACategoryOrAMatchOfAMatchDayLoadsItsVideos() throws Exception {
        FeedHost host = new FeedHost(HomeActivity.class);
        View videos = open(host);
        // Waits for the list's first load, which is recognised by the goal clip.
        host.runUntil(() -> FeedHost.texts(list(videos)).contains("Goal: Northbridge FC 1-0"));

        FeedHost.tap(header(videos), "Interviews");
        host.runUntil(() -> FeedHost.texts(list(videos)).contains("Interview: Lakeside captain"));
        assertFalse(FeedHost.texts(list(videos)).contains("Goal: Northbridge FC 1-0"));

        FeedHost.tap(header(videos), "Match days");
        host.runUntil(() -> FeedHost.texts(header(videos)).contains("Matchday 1"));
        List<String> header = FeedHost.texts(header(videos));
        // Match days must appear in order, and the four texts after Matchday 1 are its two dates,
        // 13 Sep and 14 Sep, as day and month in turn.
        assertTrue(header.toString(), header.indexOf("Matchday 1") < header.indexOf("Matchday 2"));
        assertEquals(Arrays.asList("13", "Sep", "14", "Sep"), header.subList(header.indexOf("Matchday 1") + 1,
                header.indexOf("Matchday 1") + 5));

        // Tapping day "14" swaps the matches in the header: Westholm appears and Northbridge FC is
        // gone.
        FeedHost.tap(header(videos), "14");
        host.runUntil(() -> FeedHost.texts(header(videos)).contains("Westholm"));
        assertFalse(FeedHost.texts(header(videos)).contains("Northbridge FC"));
        FeedHost.tap(header(videos), "Westholm");
        host.runUntil(() -> FeedHost.texts(list(videos)).contains("Highlights"));
        // Choosing the Westholm match lists that match's videos, here from match 1003.
        assertTrue(FeedHost.texts(list(videos)).contains("Video 1 of match 1003"));
    }

    /**
     * Opens the section through the menu item id "mi_vod", waits until its fragment exists and has
     * a view, then returns that view.
     */
    private static View open(FeedHost host) throws Exception {
        HomeActivity home = (HomeActivity) host.activity;
        home.onMenuDrawerItemClicked("mi_vod");
        host.runUntil(() -> videos(home) != null && videos(home).getView() != null);
        return videos(home).getView();
    }

    /**
     * Returns the first VodWithHeaderFragment among the activity's fragments, or null while none
     * has been added; open polls this until it is set.
     */
    private static Fragment videos(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VodWithHeaderFragment) {
                return f;
            }
        }
        return null;
    }

    /**
     * The header holds the category, match day and match choices that tap works on.
     */
    private static View header(View videos) {
        return videos.findViewById(ResourceIds.id.vod_header);
    }

    /**
     * The list holds the video entries for the chosen filter.
     */
    private static View list(View videos) {
        return videos.findViewById(ResourceIds.id.recycler_view);
    }
}
