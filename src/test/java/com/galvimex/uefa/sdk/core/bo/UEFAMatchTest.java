/*
 * Checks UEFAMatch's rules for status, scores, winner, aggregate line and videos, using matches
 * built from small JSON objects. It also checks what the results and knockout calendar workers
 * return from parseJson. setUp saves translations holding team 10 and a pens tag, and the match
 * helper always builds match 7 with home team 10 and away team 30, so the names and penalty
 * wording come from those translations. The workers take JSON strings and hand back their matches
 * in a Bundle, each under its own key.
 */
package com.galvimex.uefa.sdk.core.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.data.workers.GetKnockoutCalendarWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetResultsWorker;
import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The match rules the lists, headers and match box rest on, and the workers that filter and group
 * matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UEFAMatchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private JSONObject translations;

    @Before
    public void setUp() throws Exception {
        // Team 10 and the pens tag are what the aggregate line below reads. Team 30 has no entry
        // here, so only the home team's name can come from this table.
        translations = new JSONObject("{\"apptranslations\":{},\"generictags\":{\"pens\":\"on penalties\"},"
                + "\"teams\":{\"10\":{\"name\":\"Northbridge FC\"},\"20\":{\"name\":\"Harbour City\"}}}");
        TranslationManager.getInstance(app).saveTranslations(app, translations);
    }

    private UEFAMatch match(String status, String result) throws Exception {
        return match(status, result, null);
    }

    /**
     * A null result leaves the result key out of the JSON altogether, and the postponed and
     * kick-off-soon cases depend on that.
     */
    private UEFAMatch match(String status, String result, ArrayList<UEFAMatchVideo> videos) throws Exception {
        return new UEFAMatch(app, new JSONObject("{\"id\":7,\"status\":\"" + status + "\",\"home\":{\"id\":10},"
                + "\"away\":{\"id\":30,\"name\":\"Feed name\"}" + (result != null ? ",\"result\":" + result : "") + "}"),
                translations, videos);
    }

    @Test
    public void statusDecidesLiveFinishedUpcomingSpecialAndWhetherScoresShow() throws Exception {
        // The lowercase live still maps to LIVE, and its home score shows as 1. LINE_UPS counts as
        // upcoming, gives an empty score string and has no line-ups yet. ABANDONED still shows its
        // 0, and KICK_OFF_SOON maps to TO_BE_PLAYED.
        final UEFAMatch live = match("live", "{\"home_g\":1,\"away_g\":0}");
        assertSame(UEFAMatch.Status.LIVE, live.getStatus());
        assertTrue(live.isLive() && !live.isFinished() && !live.isUpcoming());
        assertEquals("1", live.getHomeScore());

        final UEFAMatch upcoming = match("LINE_UPS", "{\"home_g\":0,\"away_g\":0}");
        assertTrue(upcoming.isUpcoming());
        assertEquals("", upcoming.getHomeScore());
        assertFalse(upcoming.hasLineups());

        assertTrue(match("POSTPONED", null).hasSpecialStatus());
        assertEquals("0", match("ABANDONED", "{\"home_g\":0,\"away_g\":2}").getHomeScore());
        assertSame(UEFAMatch.Status.TO_BE_PLAYED, match("KICK_OFF_SOON", null).getStatus());
    }

    @Test
    public void winnerComesFromTheNamedWinnerElseFromTheGoals() throws Exception {
        // A named winner decides a level score: at 1-1 with winner 30 the match is neither a draw
        // nor a home win, yet it has a winner. Without a named winner the goals decide, so 2-2 is
        // a draw and 3-1 a home win. A live match has no winner, even when a side leads.
        final UEFAMatch shootOut = match("PLAYED", "{\"home_g\":1,\"away_g\":1,\"winner_team_id\":30}");
        assertFalse(shootOut.isDraw());
        assertFalse(shootOut.isHomeWinner());
        assertTrue(shootOut.hasWinner());

        final UEFAMatch draw = match("PLAYED", "{\"home_g\":2,\"away_g\":2}");
        assertTrue(draw.isDraw());
        assertFalse(draw.hasWinner());

        assertTrue(match("PLAYED", "{\"home_g\":3,\"away_g\":1}").isHomeWinner());
        assertFalse(match("LIVE", "{\"home_g\":3,\"away_g\":1}").hasWinner());
    }

    @Test
    public void aggregateLineNamesTheWinnerAndAddsTheShootOut() throws Exception {
        // The aggregate goals 3-3 are joined with the winner's translated name, and then, after a
        // comma, the shoot-out goals 4-2 with the text of the reasonwin_tag key. A result without
        // has_aggregate gives null.
        final UEFAMatch tie = match("PLAYED", "{\"home_g\":1,\"away_g\":1,\"winner_team_id\":10,\"has_aggregate\":true,"
                + "\"homeagg_g\":3,\"awayagg_g\":3,\"reasonwin\":3,\"homepen_g\":4,\"awaypen_g\":2,\"reasonwin_tag\":\"pens\"}");
        assertEquals("3-3 Northbridge FC, 4-2 on penalties", tie.getAggregate());
        assertNull(match("PLAYED", "{\"home_g\":1,\"away_g\":0}").getAggregate());
    }

    @Test
    public void videosAreTheOwnMatchEntrys() throws Exception {
        // Of the three entries, only match 7's are used, giving one replay, two videos and no live
        // video. Match 6's replay and match 8's videos belong to other ids and must not leak in.
        final ArrayList<UEFAMatchVideo> videos = JsonPathReader.parseMatchVideos(new JSONArray(
                "[{\"match_id\":6,\"replay\":[{\"video_id\":\"x\"}]},{\"match_id\":8,\"videos\":[{\"video_id\":\"c\"}]},"
                        + "{\"match_id\":7,\"videos\":{\"replay\":[{\"video_id\":\"r7\"}],\"videos\":[{\"video_id\":\"a\"},{\"video_id\":\"b\"}]}}]"));
        final UEFAMatch played = match("PLAYED", "{\"home_g\":1,\"away_g\":0}", videos);
        assertTrue(played.hasReplay());
        assertNull(played.getLiveVideo());
        assertEquals(2, played.getVideos().size());
    }

    @Test
    public void resultsKeepOnlyFinishedMatches() throws Exception {
        // Only match 2, with status PLAYED, is kept. The LINE_UPS match is dropped, so the list
        // under the match key holds one entry.
        final Bundle out = new GetResultsWorker(app).parseJson("{\"Homepagematches\":{\"matchbox\":["
                + "{\"id\":1,\"status\":\"LINE_UPS\"},{\"id\":2,\"status\":\"PLAYED\"}]}}", new Bundle());
        final ArrayList<UEFAMatch> matches = out.getParcelableArrayList("match");
        assertEquals(1, matches.size());
        assertEquals(2, matches.get(0).getMatchId());
    }

    @Test
    public void knockoutCalendarFlattensMatchDaysInDateOrder() throws Exception {
        // The matches of all the dates are flattened into one list of three. The empty date adds
        // nothing, and match 13 from the last date ends up last.
        final Bundle out = new GetKnockoutCalendarWorker(app).parseJson("{\"dates\":["
                + "{\"date\":\"20170214\",\"matches\":[{\"id\":11},{\"id\":12}]},{\"date\":\"20170215\",\"matches\":[]},"
                + "{\"date\":\"20170307\",\"matches\":[{\"id\":13}]}]}", new Bundle());
        final ArrayList<UEFAMatch> matches = out.getParcelableArrayList("calendar_results");
        assertEquals(3, matches.size());
        assertEquals(13, matches.get(2).getMatchId());
    }
}
