/*
 * Buckets players by exact position string, sorts the buckets by PositionGroup and gives each
 * bucket a run of consecutive indices; groupPlayers rebuilds, in place, the same list that
 * getPositions returns.
 */
package com.galvimex.uefa.sdk.core.data.workers.tools;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class PlayerPositionGrouper {

    private ArrayList<UEFAPlayersPosition> positions = new ArrayList<>();

    public final void groupPlayers(ArrayList<UEFAStatsCenterPlayer> players) {
        // Groups from an earlier call are dropped first.
        positions.clear();
        // Group players by their position name
        for (UEFAStatsCenterPlayer player : players) {
            String position = player.position;
            UEFAPlayersPosition tempPosition = null;
            for (UEFAPlayersPosition pos : positions) {
                if(pos.getName().equals(position)) {
                    tempPosition = pos;
                    break;
                }
            }
            if(tempPosition == null) {
                tempPosition = new UEFAPlayersPosition(player.position);
                positions.add(tempPosition);
            }

            tempPosition.addPlayer(player);
        }

        // Collections.sort is stable, so groups that share a PositionGroup, such as several OTHER
        // names, keep the order in which their first player appeared.
        Collections.sort(positions, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                UEFAPlayersPosition pos1 = (UEFAPlayersPosition) a;
                UEFAPlayersPosition pos2 = (UEFAPlayersPosition) b;

                return pos1.group.ordinal() < pos2.group.ordinal() ? -1 :
                        pos1.group.ordinal() > pos2.group.ordinal() ? 1 : 0;
            }
        });

        // Each group takes its player count plus one indices: 3 goalkeepers get 0 to 3 and the
        // next group starts at 4.
        int index = 0;

        for (UEFAPlayersPosition position : positions) {
            position.setIndex(index);
            index = position.getEndIndex() + 1;
        }
    }

    public final ArrayList<UEFAPlayersPosition> getPositions() {
        return positions;
    }
}
