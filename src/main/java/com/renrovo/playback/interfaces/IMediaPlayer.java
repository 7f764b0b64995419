/*
 * MediaPlayerFactory.create returns this type, so DivaExoplayer and NativeMediaPlayer are reached
 * only through these methods. Commands go in through the start, seek, prepare and data-source
 * methods. Events come back through the nested listener interfaces, one per setOn... setter, and
 * through lifecycle watchers added with addLifecycleWatcher. Positions and durations are long
 * here, where android.media.MediaPlayer uses int.
 */
package com.renrovo.playback.interfaces;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.PlayerInfo;
import com.renrovo.playback.TrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

/**
 * A media player adapter, shaped after android.media.MediaPlayer, with deferred starts, audio and
 * caption tracks and tracking events.
 */
public interface IMediaPlayer {
	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	/**
	 * Prepared comes when the media can start; video ready and video play when the first picture
	 * is ready and when playing begins; CC ready when the caption tracks are known.
	 */
	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);

		void onVideoReady(IMediaPlayer mp);

		void onCCReady(IMediaPlayer mp);

		void onVideoPlay(IMediaPlayer mp);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
	}

	long getCurrentPosition();

	long getDuration();

	int getVideoHeight();

	int getVideoWidth();

	boolean isPlaying();

	void start();

	void startHead();

	void startTail();

	void startAt(long position);

	void stop();

	void pause();

	void prepare() throws IOException;

	void prepareAsync();

	void release();

	void reset();

	void seekTo(long position);

	void setDataSource(String path) throws IOException;

	/**
	 * The only data-source setter that carries a video format and the limited flag; the other two
	 * take just a path or a file descriptor.
	 */
	void setDataSource(Context context, Uri uri, String videoFormat, boolean limited) throws IOException;

	void setDataSource(FileDescriptor fd) throws IOException;

	/**
	 * Takes a View, where android.media.MediaPlayer.setDisplay takes a SurfaceHolder.
	 */
	void setDisplay(View view) throws IOException;

	void setScreenOnWhilePlaying(boolean screenOn);

	void setVolume(float leftVolume, float rightVolume);

	void setWakeMode(Context context, int mode);

	void setVisible(boolean visible);

	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	void addLifecycleWatcher(IMediaPlayerLifecycleWatcher watcher);

	/**
	 * The underlying player object.
	 */
	Object getPlaybackComponent();

	boolean askCapabilityPlugin(CapabilityVideoPlugin capability);

	void setLimited(boolean limited);

	boolean getLimited();

	int getCurrentAudioTrackId();

	List<TrackInfo> getTrackInfos();

	void setCurrentAudioName(String audioName);

	boolean isCCAvailable();

	void selectCC(TrackPanel track);

	String getVideoVersionPlugin();

	void setPlayerInfo(PlayerInfo info);

	IObservable<PlayerInfo> getStatusSubject();

	/**
	 * An int here, while DivaCoreSettings keeps the setting of the same name as clock text such as
	 * "00:20", so the value must be converted before it is passed.
	 */
	void setApplicativeLiveBackOff(int applicativeLiveBackOff);

	/**
	 * Returns int, while IVideoPlayerControl.getBitrate returns long.
	 */
	int getBitrate();
}
