package com.galvimex.uefa.sdk.statscenter.res;

import com.galvimex.uefa.sdk.statscenter.R;

/**
 * Colours of the two compared players.
 */
public final class ColorIds {

    public static final int FIRST_PLAYER = R.color.first_player;
    public static final int SECOND_PLAYER = R.color.second_player;
}
