/*
 * Callbacks for a tapped match, a tapped video with a fullscreen flag, and a tapped team's id.
 */
package com.galvimex.uefa.sdk.core.listener;

import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;

public interface ClickListener {

    void onMatchClick(UEFAMatch match);

    void onVideoClick(UEFAVideo uefaVideo, boolean isFullscreen);

    void onTeamClick(long teamId);
}
