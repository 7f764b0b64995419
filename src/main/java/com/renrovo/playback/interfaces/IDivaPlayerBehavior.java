package com.renrovo.playback.interfaces;

import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;

/**
 * What the player does at each point of a video's life: when it can start, where it starts,
 * suspends and resumes, where seeks land and which window of the media is shown.
 */
public interface IDivaPlayerBehavior<T> {
	void onPlayerReady(IDivaPlayerControl<T> player, IDivaPlayerTimeResolver<T> timeResolver);

	void onPlayerSuspend(IDivaPlayerControl<T> player, IDivaPlayerTimeResolver<T> timeResolver);

	void onPlayerBuried(IDivaPlayerControl<T> player, IDivaPlayerTimeResolver<T> timeResolver);

	void onPlayerResume(IDivaPlayerControl<T> player, DivaPlayerContext<T> playerContext, PlayerStatus playerStatus,
			IDivaPlayerTimeResolver<T> timeResolver, boolean isLive, Long dvrSize);

	void onVideoEnded(IDivaPlayerControl<T> player, IDivaPlayerTimeResolver<T> timeResolver);

	/**
	 * Returns where a seek to the position really goes.
	 */
	T onSeekCalled(IDivaPlayerControl<T> player, T position, IDivaPlayerTimeResolver<T> timeResolver);

	boolean onCanPlay(IDivaPlayerControl<T> player, IDivaPlayerTimeResolver<T> timeResolver);

	void setDvrType(int dvrType);

	/**
	 * Returns the window to show for the media's own one.
	 */
	DivaPlayerContext<T> onUpdateTimes(IDivaPlayerControl<T> player, DivaPlayerContext<T> context,
			IDivaPlayerTimeResolver<T> timeResolver);
}
