/*
 * Wraps one MediaPlayer and installs its own prepared, completion and seek-complete listeners in
 * the constructor. Those internal listeners keep the state flags current and then forward to the
 * single external listener stored by each setter, so replacing an external listener never removes
 * the bookkeeping. Buffering, error, info and size listeners are instead wrapped and set straight
 * on MediaPlayer, each passing this adapter in place of the raw player. Lifecycle watchers are
 * told when the player is prepared and when it is reset. Track, caption and bitrate queries return
 * fixed neutral values.
 */
package com.renrovo.playback.implementations;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.PlayerInfo;
import com.renrovo.playback.TrackInfo;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts android.media.MediaPlayer to IMediaPlayer. The prepared and finished flags gate calls
 * that MediaPlayer rejects in the wrong state: getters return 0 or false and controls do nothing.
 * reset clears both, and prepare or the onPrepared callback sets prepared.
 */
public class NativeMediaPlayer implements IMediaPlayer {

	private MediaPlayer implementation;

	/**
	 * Notified on prepare and on reset, in the order they were added.
	 */
	private List<IMediaPlayerLifecycleWatcher> watchers;
	/**
	 * One external listener per event; a setter replaces the previous one, and null means none is
	 * called.
	 */
	private OnPreparedListener externalOnPrepared;
	private OnCompletionListener externalOnCompletion;
	private OnSeekCompleteListener externalOnSeekCompletion;

	private boolean prepared = false;
	private boolean finished = false;
	private View display;
	/**
	 * True from seekTo until onSeekComplete; while true, further seekTo calls are ignored.
	 */
	private boolean seeking = false;
	private boolean limited;

	/**
	 * Rejects null so that every later call can use implementation without checking it.
	 */
	public NativeMediaPlayer(MediaPlayer existingMediaPlayer) {
		if (existingMediaPlayer == null) {
			throw new IllegalArgumentException("'existingMediaPlayer' cannot be null");
		}
		watchers = new ArrayList<IMediaPlayerLifecycleWatcher>();
		this.implementation = existingMediaPlayer;

		implementation.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaplayer) {
				// The guard means watchers hear about a preparation only once, even if prepare()
				// has already set the flag. The external listener is still called on every
				// callback.
				if (!prepared) {
					prepared = true;
					for (IMediaPlayerLifecycleWatcher watcher : watchers) {
						watcher.onMediaPlayerPrepared(NativeMediaPlayer.this);
					}
				}

				if (externalOnPrepared != null) {
					externalOnPrepared.onPrepared(NativeMediaPlayer.this);
				}
			}
		});

		implementation.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaplayer) {
				// After completion, getters return 0 and controls do nothing until reset clears
				// the flag.
				finished = true;

				if (externalOnCompletion != null) {
					externalOnCompletion.onCompletion(NativeMediaPlayer.this);
				}
			}
		});

		implementation.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(MediaPlayer mp) {
				// Clearing the flag lets the next seekTo be accepted.
				seeking = false;
				if (externalOnSeekCompletion != null) {
					externalOnSeekCompletion.onSeekComplete(NativeMediaPlayer.this);
				}
			
			}
		});
	
	}

	public NativeMediaPlayer() {
		this(new MediaPlayer());
	}

	@Override
	public long getCurrentPosition() {
		if (!prepared || finished) {
			return 0;
		}
		return implementation.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		long d;
		if (!prepared || finished) {
			d = 0;
		}
		else {
			d = implementation.getCurrentPosition();
			long duration = implementation.getDuration();
			if (d <= duration) {
				d = duration;
			}
		}
		
		return d;  
	}

	@Override
	public int getVideoHeight() {
		if (!prepared || finished) {
			return 0;
		}
		return implementation.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		if (!prepared || finished) {
			return 0;
		}
		return implementation.getVideoWidth();
	}

	@Override
	public boolean isPlaying() {
		if (!prepared || finished) {
			return false;
		}
		return implementation.isPlaying();
	}

	@Override
	public void start() {
		if (prepared && !finished) {
			implementation.start();
		}
	}

	@Override
	public void stop() {
		if (prepared && !finished) {
			// Set before stop, so repeated stop, start or pause calls are skipped until reset.
			finished = true;
			implementation.stop();
		}
	}

	@Override
	public void pause() {
		if (prepared && !finished) {
			implementation.pause();
		}
	}

	@Override
	public void prepare() throws IOException {
		// If implementation.prepare throws IOException, prepared stays false and watchers are not
		// notified, so prepare can be tried again.
		if (!prepared) {
			implementation.prepare();
			prepared = true;
			for (IMediaPlayerLifecycleWatcher watcher : watchers) {
				watcher.onMediaPlayerPrepared(NativeMediaPlayer.this);
			}
		}
	}

	@Override
	public void prepareAsync() {
		if (!prepared) {
			// The flag is left false here; the onPrepared callback sets it and notifies watchers
			// when preparation completes.
			implementation.prepareAsync();
		}
	}

	@Override
	public void release() {
		// Only finished is set, so every gated getter returns 0 and every gated control does
		// nothing after release.
		finished = true;
		implementation.release();
	}

	@Override
	public void reset() {
		// Set before notifying watchers, so any gated call a watcher makes during
		// onMediaPlayerDestroy returns 0 or does nothing. Both flags are cleared afterwards so a
		// new data source can be set.
		finished = true;
		for (IMediaPlayerLifecycleWatcher watcher : watchers) {
			watcher.onMediaPlayerDestroy(NativeMediaPlayer.this);
		}
		implementation.reset();
		prepared = false;
		finished = false;
	}

	@Override
	public void seekTo(long msec) {
		// A seek goes through only when prepared, not finished, no seek pending and the reported
		// duration is positive. Example: position 3000, duration 10000, msec 15000 seeks to 10000.
		if (prepared && !finished && !seeking && implementation.getDuration() > 0) {
			long duration = getDuration();
			
			if (msec > duration)
				msec = duration;
			
			seeking = true;
			implementation.seekTo((int)msec);
		}
	}

	@Override
	public void setDataSource(String path) throws IOException {
		// A data source is only accepted before preparation; after prepare it is ignored until
		// reset.
		if (!prepared) {
			implementation.setDataSource(path);
		}
	}

	@Override
	public void setDataSource(Context context, Uri uri, String userAgent, boolean useNewAndroidApi) throws IOException {
		if (!prepared) {
			// Only context and uri are passed on; userAgent and useNewAndroidApi do not reach
			// MediaPlayer.
			implementation.setDataSource(context, uri);
		}
	}

	@Override
	public void setDataSource(FileDescriptor fd) throws IOException {
		if (!prepared) {
			implementation.setDataSource(fd);
		}
	}

	@Override
	public void setDisplay(View view) throws IOException {
		// Only a SurfaceView is accepted, because its holder is handed to MediaPlayer. The view is
		// kept so setVisible can show or hide it.
		if (!(view instanceof SurfaceView)) {
			throw new IOException("view must be a SurfaceView");
		}
		display = view;
		implementation.setDisplay(((SurfaceView) view).getHolder());
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		implementation.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		implementation.setVolume(leftVolume, rightVolume);
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		implementation.setWakeMode(context, mode);
	}

	@Override
	public void setVisible(boolean visible) {
		// Does nothing before setDisplay; hiding uses GONE, so the view also gives up its layout
		// space.
		if (display != null) {
			display.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		// Each call replaces the previous MediaPlayer listener; the wrapper passes this adapter to
		// the listener.
		implementation.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				listener.onBufferingUpdate(NativeMediaPlayer.this, percent);
			}
		});
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		// Called from the internal completion listener, after finished has been set.
		externalOnCompletion = listener;
	}

	@Override
	public void setOnErrorListener(final OnErrorListener listener) {
		implementation.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return listener.onError(NativeMediaPlayer.this, what, extra);
			}
		});
	}

	@Override
	public void setOnInfoListener(final OnInfoListener listener) {
		implementation.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener.onInfo(NativeMediaPlayer.this, what, extra);
			}
		});
	}
	
	@Override
	public void setOnPreparedListener(OnPreparedListener externalOnPrepared) {
		this.externalOnPrepared = externalOnPrepared;
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener externalOnSeekCompletion) {
		this.externalOnSeekCompletion = externalOnSeekCompletion;
	}

	@Override
	public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
		implementation.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				listener.onVideoSizeChanged(NativeMediaPlayer.this, width, height);
			}
		});
	}

	/**
	 * Duplicates are not checked, so a watcher added twice is notified twice.
	 */
	@Override
	public void addLifecycleWatcher(IMediaPlayerLifecycleWatcher watcher) {
		watchers.add(watcher);
	}

	@Override
	public Object getPlaybackComponent() {
		// Calls made directly on this MediaPlayer bypass the prepared, finished and seeking flags.
		return implementation;
	}

	@Override
	public boolean askCapabilityPlugin(CapabilityVideoPlugin capability) {
		return false;
	}

	@Override
	public void setLimited(boolean limited) {
		this.limited = limited;
	}

	@Override
	public boolean getLimited() {
		return limited;
	}

	@Override
	public int getCurrentAudioTrackId() {
		return 0;
	}

	@Override
	public List<TrackInfo> getTrackInfos() {
		return new ArrayList<TrackInfo>();
	}

	@Override
	public boolean isCCAvailable() {
		return false;
	}

	@Override
	public void selectCC(TrackPanel track) {	
	}

	@Override
	public String getVideoVersionPlugin() {
		return "";
	}

	@Override
	public void setPlayerInfo(PlayerInfo info) {
		
	}

	@Override
	public void setApplicativeLiveBackOff(int seconds) {
		
	}

	@Override
	public int getBitrate() {
		return 0;
	}

	@Override
	public void setCurrentAudioName(String audioName) {
	}

	@Override
	public IObservable<PlayerInfo> getStatusSubject() {
		// Returns null, so callers have to handle the absence of a status stream.
		return null;
	}

	@Override
	public void startHead() {
		if (prepared && !finished) {
			implementation.start();
		}
	}

	/**
	 * Behaves the same as start: playback resumes from the current position.
	 */
	@Override
	public void startTail() {
		if (prepared && !finished) {
			implementation.start();
		}
	}

	@Override
	public void startAt(long seconds) {
		// seconds is not used; playback starts wherever the player currently is.
		if (prepared && !finished) {
			implementation.start();
		}
	}
}
