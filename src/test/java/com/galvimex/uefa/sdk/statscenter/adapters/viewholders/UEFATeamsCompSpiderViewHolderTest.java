/*
 * Tests generateData of the spider-chart holder, which turns two teams' stats into the home team's
 * chart items. team builds stats JSON with attacking, performance and disciplinary sections, and
 * appends extra, which either adds an overall section or leaves it out. holder inflates the chart
 * layout with no parent.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.views.UEFASpiderView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UEFATeamsCompSpiderViewHolderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private UEFATeamStats team(int goals, double possession, String extra) throws Exception {
        return new UEFATeamStats(context, new JSONObject("{\"attacking\":{\"goals_scored\":{\"value\":" + goals + "},"
                + "\"shots_on_target\":{\"value\":50},\"corners\":{\"value\":20}},"
                + "\"performance\":{\"ball_possession_for_match\":{\"value\":" + possession + ",\"unitofmeasure\":\"%\"},"
                + "\"passes_accuracy\":{\"value\":80,\"unitofmeasure\":\"%\"}},"
                + "\"disciplinary\":{\"fouls_for_match\":{\"value\":10}}" + extra + "}"));
    }

    private UEFATeamsCompSpiderViewHolder holder() {
        return new UEFATeamsCompSpiderViewHolder(LayoutInflater.from(context).inflate(StatsCenterResources.Layouts.comp_spider, null));
    }

    @Test
    public void percentageStatsKeepTheirValueWhileCountsAreScaledAgainstTheLargerTeam() throws Exception {
        // Home has 12 goals and 55.5% possession against the away side's 24 and 44.5%; every other
        // stat is equal between the two teams.
        final UEFASpiderView.SpiderDataSet home = holder().generateData(team(12, 55.5, ",\"overall\":{}"),
                team(24, 44.5, ",\"overall\":{}"), StatsCenterResources.Colors.homeTeamColor);

        assertEquals(6, home.items.size());
        // Counts are scaled against the larger team: 12 of 24 is 0.5, which maps to 0.1 + 0.9 ×
        // 0.5 = 0.55.
        assertEquals(0.1f + 0.9f * 0.50f, home.items.get(0).fraction, 1e-4f);
        assertEquals("12", home.items.get(0).valueText);
        // Possession is not scaled against the other team. The expected fraction uses 0.55 for
        // 55.5%, giving 0.1 + 0.9 × 0.55 = 0.595, while the label keeps the full value and its
        // unit.
        assertEquals(0.1f + 0.9f * 0.55f, home.items.get(1).fraction, 1e-4f);
        assertEquals("55.5%", home.items.get(1).valueText);
        // Item 2 is a stat that both teams have at the same value, so it reaches the top: 0.1 +
        // 0.9 × 1 = 1.
        assertEquals(1f, home.items.get(2).fraction, 1e-4f);
    }

    @Test
    public void aTeamMissingAStatsSectionGetsAnEmptyChart() throws Exception {
        // An empty extra leaves out the overall section for the home team only, and that alone
        // empties its chart.
        final UEFASpiderView.SpiderDataSet home = holder().generateData(team(12, 55.5, ""),
                team(24, 44.5, ",\"overall\":{}"), StatsCenterResources.Colors.homeTeamColor);

        assertTrue(home.items.isEmpty());
    }
}
