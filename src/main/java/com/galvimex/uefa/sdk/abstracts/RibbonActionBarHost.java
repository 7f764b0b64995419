package com.galvimex.uefa.sdk.abstracts;

import android.support.v7.app.ActionBar;

/**
 * Screen shown for a ribbon (side menu) key that sets up the host's action bar itself.
 */
public interface RibbonActionBarHost {

    void setActionBar(ActionBar actionBar);

    String getRibbonKey();
}
