/*
 * Checks how PlayersListAdapter turns the groups from PlayerPositionGrouper into rows: one header
 * row per position with that position's players after it. Clicks select only player rows.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.workers.tools.PlayerPositionGrouper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayersListAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a player from minimal JSON with only an id and a position; the first argument, 10, is
     * passed as given.
     */
    private static UEFAStatsCenterPlayer player(int id, String position) throws Exception {
        return new UEFAStatsCenterPlayer(10, new JSONObject("{\"playerId\":" + id + ",\"playerPosition\":\"" + position + "\"}"));
    }

    @Test
    public void eachPositionGroupIsAHeaderRowFollowedByItsPlayersAndOnlyPlayerRowsSelect() throws Exception {
        final ArrayList<UEFAStatsCenterPlayer> players = new ArrayList<>();
        players.add(player(3, "forwards"));
        players.add(player(1, "goalkeepers"));
        players.add(player(4, "forwards"));
        final PlayerPositionGrouper grouper = new PlayerPositionGrouper();
        grouper.groupPlayers(players);
        final PlayersListAdapter adapter = new PlayersListAdapter(context, false);
        // Three players in two positions give five rows: the goalkeepers header, player 1, the
        // forwards header, then players 3 and 4. Goalkeepers come first even though a forward was
        // added first. Type 0 marks a header and type 1 a player.
        adapter.setData(grouper.getPositions());

        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(4));

        // A click on header row 2 selects nothing; the view argument is passed as null.
        adapter.onItemClick(null, 2);
        assertNull(adapter.getSelectedPlayer());
        adapter.onItemClick(null, 4);
        // A click on row 4 selects player 4, and the selected position is that row index, 4.
        assertEquals(4, adapter.getSelectedPlayer().mId);
        assertEquals(4, adapter.getSelectedPosition());
    }
}
