/*
 * Contract for components that let callers add and remove AppBarLayout offset listeners.
 */
package com.galvimex.uefa.sdk.core.abstracts;

import android.support.design.widget.AppBarLayout;

public interface AppBarOffsetObserver {

    void registerAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener listener);

    void unregisterAppBarLayoutOffsetListener(AppBarLayout.OnOffsetChangedListener listener);

}
