package com.renrovo.playback.interfaces;

import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;

/**
 * The player as the modules see it, in its own time type. It raises "PlayerStatus" and
 * "PlayerContext" when those change.
 */
public interface IDivaPlayerControl<T> extends INotifyPropertyChanged {
	void play();

	void playAt(T position);

	void playLive();

	void pause();

	void stop();

	void seek(T position);

	PlayerStatus getPlayerStatus();

	DivaPlayerContext<T> getPlayerContext();

	/**
	 * The selector asked for the behaviour of each new video.
	 */
	void setPlayerBehaviorSelector(IDivaPlayerBehaviorSelector<T> selector);

	/**
	 * Stops the current video and forgets it, so the next video data starts afresh.
	 */
	void reset();
}
