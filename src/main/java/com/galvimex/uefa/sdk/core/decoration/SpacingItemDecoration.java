/*
 * Adds spacing around RecyclerView items: half the spacing on each side and the full spacing
 * below, with nothing on top.
 */
package com.galvimex.uefa.sdk.core.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // With spacing 16, each item gets 8 left, 8 right and 16 bottom, so neighbouring columns
        // are 16 apart. Integer division drops odd remainders: spacing 5 gives 2 on each side, so
        // columns end up 4 apart.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;
    }

}
