package com.renrovo.playback.interfaces;

/**
 * Told when a media player is prepared, destroyed or fails.
 */
public interface IMediaPlayerLifecycleWatcher {
	void onMediaPlayerPrepared(IMediaPlayer mediaPlayer);

	void onMediaPlayerDestroy(IMediaPlayer mediaPlayer);

	void onMediaPlayerError(IMediaPlayer mediaPlayer);
}
