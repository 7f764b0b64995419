/*
 * Hosts a single fragment for one match. The match is taken from the optional "match" parcelable
 * extra and passed to the fragment that createFragment builds, which subclasses can override. The
 * fragment replaces the container's content under the "home" tag. Video clicks open the player,
 * team and match clicks are ignored, and the toolbar's home item closes the activity.
 */
package com.galvimex.uefa.sdk.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.abstracts.NetcoThemeActivity;
import com.galvimex.uefa.sdk.analytics.PlayerNavigator;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.fragments.MatchCenterSuperCupFragment;

/**
 * Match center activity.
 */
public class MatchCenterActivity extends NetcoThemeActivity implements ClickListener {

  private static final String HOME = "home";

  private UEFAMatch mUefaMatch;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // Each check guards the next one; mUefaMatch stays null when the extra is absent, and the
    // fragment is then built with null.
    if (getIntent() != null && getIntent().getExtras() != null
            && getIntent().getExtras().containsKey("match")) {
      mUefaMatch = getIntent().getExtras().getParcelable("match");
    }

    super.onCreate(savedInstanceState);

    setContentView(AppResourceIds.LayoutIds.matchCenter);

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment fragment = createFragment();
    // onCreate runs again after recreation, so replace swaps any restored fragment in the
    // container for a fresh instance.
    ft.replace(AppResourceIds.IdRes.fragmentContainer, fragment, HOME);
    ft.commit();
  }

  @Override
  public void onVideoClick(UEFAVideo video, boolean updateStats) {
    PlayerNavigator.launchVideo(this, video);
  }

  @Override
  public void onTeamClick(long id) {
    // do nothing
  }

  @Override
  public void onMatchClick(UEFAMatch match) {
    // do nothing
  }

  /**
   * Create the fragment shown by this activity.
   *
   * @return instance of fragment.
   */
  protected Fragment createFragment() {
    return MatchCenterSuperCupFragment.newInstance(mUefaMatch);
  }

  /**
   * Handle options menu item click.
   *
   * @param item the selected item
   * @return true to consume the event
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }

  @Override
  protected int getPositionToolbar() {
    // mIsTablet comes from the base activity; it selects position 1 on tablets and 2 otherwise.
    return mIsTablet ? 1 : 2;
  }
}
