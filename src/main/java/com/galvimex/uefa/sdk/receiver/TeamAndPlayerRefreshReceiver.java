/*
 * Broadcast receiver that turns refresh-request broadcasts into calls on a RefreshListener
 * supplied at construction, passing along the team carried in the intent.
 */
package com.galvimex.uefa.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;

public class TeamAndPlayerRefreshReceiver extends BroadcastReceiver {

    public interface RefreshListener {
        void onRefreshRequested(final UEFATeamsAndPlayersTeam team);
    }

    private RefreshListener callback;

    public TeamAndPlayerRefreshReceiver(RefreshListener callback) {
        super();
        // A null callback is rejected here so onReceive can call it without a check.
        if (callback == null) {
            throw new NullPointerException("Invalid callback");
        }

        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        // Other actions are ignored; a matching intent must carry extras, and the team under
        // "team_selection_team" may still be null.
        if (intentAction.equals("com.galvimex.uefa.sdk.fragments.REFRESH_REQUESTED")) {
            final UEFATeamsAndPlayersTeam team = intent.getExtras().getParcelable("team_selection_team");
            callback.onRefreshRequested(team);
        }
    }
}
