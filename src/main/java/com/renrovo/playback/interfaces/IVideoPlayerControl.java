package com.renrovo.playback.interfaces;

import com.renrovo.playback.PlayerStatus;

/**
 * Playback commands of the video player, in milliseconds of the media.
 */
public interface IVideoPlayerControl {
	void play();

	void playAt(long time, boolean isLive);

	void playLive();

	void pause();

	void endPlay(boolean isPlaybackCompleted);

	void seek(long position);

	PlayerStatus getPlayerStatus();

	void setAudioTrackName(String tag);

	boolean isBuffering();

	long getBitrate();

	long getPosition();

	long getDuration();
}
