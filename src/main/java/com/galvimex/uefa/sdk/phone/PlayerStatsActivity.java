/*
 * Full-screen host for one player's stats. startActivity packs the player into the intent, and
 * onCreate reads it back and places a TeamPlayerDialogFragment in the layout's fragment container.
 * The toolbar logo is hidden rather than shown.
 */
package com.galvimex.uefa.sdk.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.abstracts.NetcoUpActivity;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.fragments.TeamPlayerDialogFragment;

public class PlayerStatsActivity extends NetcoUpActivity {

    private static final String BUNDLE_KEY_PLAYER = "bundle_key_player";

    public static void startActivity(Activity activity, @NonNull UEFAStatsCenterPlayer player, ImageView imageView) {
        final Intent intent = new Intent(activity, PlayerStatsActivity.class);
        intent.putExtra(BUNDLE_KEY_PLAYER, player);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting this activity without the player extra throws at once, and a null player stored
        // under that key throws NullPointerException.
        if (getIntent() == null || !getIntent().hasExtra(BUNDLE_KEY_PLAYER)) {
            throw new IllegalArgumentException("Invalid param for this activity. Use #startActivity");
        }

        final UEFAStatsCenterPlayer player = getIntent().getExtras().getParcelable(BUNDLE_KEY_PLAYER);

        if (player == null) {
            throw new NullPointerException("Invalid param for this activity. player is null.");
        }

        final DialogFragment playerDialogFragment = TeamPlayerDialogFragment.newInstance(player);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace empties the container before adding this fragment under
        // TeamPlayerDialogFragment.TAG; the container id must exist in the layout returned by
        // getLayoutId.
        transaction.replace(AppResourceIds.IdRes.fragmentContainer, playerDialogFragment, TeamPlayerDialogFragment.TAG);
        transaction.commit();
    }

    @Override
    protected void addLogoToolbar(Toolbar toolbar) {
        // Hides the logo instead of adding one; nothing happens when the toolbar has no logo view.
        final View logoView = getLogoToolbar(toolbar);
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.playerStatsActivity;
    }
}
