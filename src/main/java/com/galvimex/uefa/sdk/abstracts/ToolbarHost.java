package com.galvimex.uefa.sdk.abstracts;

import android.support.v7.widget.Toolbar;

/**
 * Host that takes a fragment's toolbar as its action bar.
 */
public interface ToolbarHost {

    void setToolbar(Toolbar toolbar);
}
