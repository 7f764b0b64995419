package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamsAndPlayersFragmentTest {

    @Test
    public void pickingATeamStoresItAsTheCurrentTeam() throws Exception {
        TeamScreens screens = new TeamScreens();
        screens.show(new TeamsAndPlayersFragment());
        TeamSelectionFragment selection = (TeamSelectionFragment) screens.host.getSupportFragmentManager()
                .findFragmentByTag(TeamSelectionFragment.TAG);
        View dialog = selection.getDialog().getWindow().getDecorView();
        RecyclerView teams = (RecyclerView) dialog.findViewById(ResourceIds.id.recyclerView);
        screens.pumpUntil(() -> teams.getChildCount() == 5);
        System.out.println(TeamScreens.texts(dialog));
        teams.getChildAt(2).performClick();
        screens.pump(5);
        System.out.println(TeamScreens.texts(screens.host.getWindow().getDecorView()));

        assertEquals(20, CompetitionPrefs.getCurrentTeam(screens.app).mId);
    }
}
