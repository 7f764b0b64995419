package com.renrovo.playback.interfaces;

import com.renrovo.commons.interactive.VideoData;

/**
 * Chooses how the player behaves for a video.
 */
public interface IDivaPlayerBehaviorSelector<T> {
	IDivaPlayerBehavior<T> getBehavior(VideoData videoData);
}
