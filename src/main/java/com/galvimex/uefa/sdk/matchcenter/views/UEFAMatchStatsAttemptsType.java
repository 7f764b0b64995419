/*
 * A RelativeLayout with no behavior of its own: all three constructors call an empty init, so its
 * children come from XML or from the caller.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UEFAMatchStatsAttemptsType extends RelativeLayout {
    public UEFAMatchStatsAttemptsType(Context context) {
        super(context);
        init(context);
    }

    public UEFAMatchStatsAttemptsType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UEFAMatchStatsAttemptsType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all constructors, so setup placed here runs for both code-created and XML-inflated
     * instances.
     */
    private void init(Context context) {}
}
