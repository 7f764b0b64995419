package com.renrovo.playback;

/**
 * The states of the video player.
 */
public enum PlayerStatus {
	Reset,
	Preparing,
	WaitingView,
	Prepared,
	VideoReady,
	Playing,
	Paused,
	PlaybackCompleted,
	PlaybackStopped,
	Error;

	/**
	 * True once the media is prepared and until it is reset, ended or failed: playback commands
	 * can run.
	 */
	public boolean isPreparedForPlayback() {
		return this == Prepared || this == VideoReady || this == Playing || this == Paused;
	}
}
