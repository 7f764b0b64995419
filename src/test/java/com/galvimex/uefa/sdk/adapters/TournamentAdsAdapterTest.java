/*
 * Checks how the adapter's row count and view types change once a tournament is set, both with an
 * ad unit path and without one.
 */
package com.galvimex.uefa.sdk.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentAdsAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theAdRowLeadsOnlyOnceATournamentIsShownWithAnAdUnit() throws Exception {
        // Before any data arrives there are 16 rows and no ad row. Setting a tournament with a
        // unit adds one leading row, 17 in all, and every later row moves down by one: type 2 is
        // at position 3 here but at 2 without a unit, where the count stays 16.
        final TournamentAdsAdapter withUnit = new TournamentAdsAdapter(context, "/champions-app/stats");
        assertEquals(16, withUnit.getItemCount());
        assertEquals(0, withUnit.getItemViewType(0));

        withUnit.setData(new UEFATournament(context, new JSONObject()));
        assertEquals(17, withUnit.getItemCount());
        assertEquals(256, withUnit.getItemViewType(0));
        assertEquals(2, withUnit.getItemViewType(3));
        assertEquals(11, withUnit.getItemViewType(5));
        assertEquals(9, withUnit.getItemViewType(16));

        final TournamentAdsAdapter withoutUnit = new TournamentAdsAdapter(context, null);
        withoutUnit.setData(new UEFATournament(context, new JSONObject()));
        assertEquals(16, withoutUnit.getItemCount());
        assertEquals(2, withoutUnit.getItemViewType(2));
    }
}
