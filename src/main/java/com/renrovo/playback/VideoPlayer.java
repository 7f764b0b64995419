/*
 * Wraps a factory-created media player and drives it from a view and a URI; once both are set and
 * usable, initializeMediaPlayer builds, configures and asynchronously prepares the base player.
 * Public playback calls become command objects that enqueueCommands either runs at once or queues
 * while preparation is pending, and the prepared callback drains that queue through
 * resumeCommands. The inner CallbackManager receives player and surface events, mostly re-posts
 * them to the UI thread scheduler, and updates status, buffering, seek state and metrics. Each
 * change is published as a property name on propertySubject, and a periodic sampling task
 * refreshes position, duration and tracking info while a player exists. Nothing here works after
 * dispose, and created must run before any other call because it builds the subjects and the
 * queue.
 */
package com.renrovo.playback;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;
import com.renrovo.playback.interfaces.IVideoPlayer;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoPlayer implements IVideoPlayer {

	/**
	 * Longest time, in milliseconds since onStartSeek, that a seek may stay pending;
	 * onBogusSeekCheck ends it after this even if the target was never reached.
	 */
	private static final long seekElapsedMax = 8000;
	/**
	 * A seek counts as reached when the player position is within this distance of the target, in
	 * the units of getCurrentPosition. For example, target 60000 and position 45000 differ by
	 * 15000, which is below 20000, so the seek is satisfied.
	 */
	private static final long seekTolerance = 20000;

	/**
	 * Non-null only between a successful initializeMediaPlayer and the next resetMediaPlayer; the
	 * forwarding methods return defaults or do nothing while it is null.
	 */
	private IMediaPlayer		basePlayer;
	private View			  	view;
	private Uri 				uri;
	/**
	 * Set back to true on each full reset and to false by MEDIA_INFO_NOT_SEEKABLE; SeekCommand
	 * only logs while it is false.
	 */
	private boolean isSeekable;
	/**
	 * Last values given to setMetrics, which is the only place that changes them and raises
	 * "Position" and "Duration".
	 */
	private long position, duration;
    private boolean isBuffering;
	/**
	 * While seeking is true, the reported position is seekingTo rather than the player position,
	 * so the position does not jump back during a seek.
	 */
	private long seekingTo, seekingStartTimestamp;
	private boolean seeking;
	private PlayerStatus		status;
	private CallbackManager 	cbkmgr;
	private ISubject<String> 	propertySubject;
	/**
	 * Sampling period in milliseconds; a value of zero or less means no sampling task is
	 * scheduled.
	 */
	private int samplingInterval = 1 * 1000;
	private IDisposable 		samplingSubscription;
	/**
	 * Set by initializeMediaPlayer and cleared by resumeCommands or resetCommands; while it is
	 * true, enqueueCommands queues commands instead of running them.
	 */
	private boolean commandsToDoSuspended;
	/**
	 * One-shot wait for a positive duration, set up by the live and play-at commands; it is
	 * disposed on every reset so a stale wait can't start a newer player.
	 */
	private IDisposable 		propertyDurationChangedSubscription;
	private int currentBitrate = 0;
	private boolean disposed;
	/**
	 * Sampling ticks fire on the thread pool and are re-posted here; it is cleared on dispose.
	 */
	private IScheduler 			samplingScheduler = UiThreadScheduler.instance;
    private DivaCoreSettings coreSettings;
    /**
     * Passed to every new base player; it falls back to 20000 when the setting can't be parsed.
     */
    private int applicativeLiveBackOffConfig = 0;
	/**
	 * Effective live backoff, the smaller of the player duration and liveBackoffConfig, recomputed
	 * by the live-related commands and subtracted from the duration in getDuration.
	 */
	private int liveBackoffInternal = 0;
    private int liveBackoffConfig = 0;
    /**
     * Written by the PlayAtCommand constructor at enqueue time and by PlayLiveCommand when it
     * runs; it selects the live branch of getDuration.
     */
    private boolean isLive = false;
    /**
     * Latch read by setPlayerStatus; cleared by initializeMediaPlayer and by a full reset.
     */
    private boolean playbackCompletedNotifiedYet = false;


    @IInjector.Inject private ITimeParser timeParser;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IMediaPlayerFactory playerFactory;
    /**
     * Every watcher is attached to each new base player and is told about player errors in
     * onError.
     */
    @IInjector.Inject(listInjection=true) private List<IMediaPlayerLifecycleWatcher> mediaPlayerWatchers;
	@IInjector.Inject private ModuleDivaConfig divaConfig;
	@IInjector.Inject private IAnalyticsEventTracker tracker;
	@IInjector.Inject private IFailureManager failureManager;
    @IInjector.Inject private IProductLogger logger;
    /**
     * FIFO of commands waiting for preparation; only the last entry is ever replaced by a newer
     * command of the same class.
     */
    private LinkedList<MediaPlayerCommand> commandsToDo;
    /**
     * Kept for the next setDataSource call; limited is also forwarded at once to any live player.
     */
    private String format;
    private boolean limited;
    /**
     * Replays the most recent closed-caption availability to late subscribers.
     */
    private ISubject<Boolean> subjectCCAvailable;

    @Override
    public boolean askCapabilityVideoPlugin(CapabilityVideoPlugin capability) {
        // Without a player no capability is reported.
        if( basePlayer == null )
            return false;
        else
            return basePlayer.askCapabilityPlugin(capability);
    }

    @Override
    public IObservable<Boolean> getSubjectCCAvailable() {
        return subjectCCAvailable;
    }

    @IInjector.InjectCompleted
    protected void created() {
		disposed = false;
		cbkmgr = new CallbackManager();
		propertySubject = new Subject<String>();
		status = PlayerStatus.Reset;
		commandsToDo = new LinkedList<MediaPlayerCommand>();

        // read settings
        coreSettings = settings.pull(DivaCoreSettings.class);

        subjectCCAvailable = new ReplaySubject<Boolean>(1);

        try {
            // If parsing fails the backoff is 0, so getDuration in live mode reports the full
            // duration.
            liveBackoffConfig = timeParser.parseTime(coreSettings.liveBackoff, false);
        }
        catch (IllegalArgumentException e) {
            logger.deliverLog(LoggingLevel.DETAILED, "Settings file: Error parsing time value: " + coreSettings.liveBackoff + ". Section: video. Parameter: liveBackOff", "error", "DivaPlayer");
            liveBackoffConfig = 0;
        }

        try {
            applicativeLiveBackOffConfig = timeParser.parseTime(coreSettings.applicativeLiveBackOff, false);
        }
        catch (IllegalArgumentException e) {
            // This fallback is applied without logging, unlike the live backoff above.
            applicativeLiveBackOffConfig = 20000;
        }
	}

    @Override
    public List<TrackInfo> getTrackInfos() {
        checkDisposed();
        // A new empty list is returned on each call while there is no player.
        if(basePlayer == null)
            return new ArrayList<TrackInfo>();
        else
            return basePlayer.getTrackInfos();
    }

    @Override
    public int getCurrentAudioTrackId() {
        checkDisposed();
        if(basePlayer == null)
            return 0;
        else
            return basePlayer.getCurrentAudioTrackId();
    }

    @Override
    public void setCurrentAudioTrackName(String name) {
        checkDisposed();
        if(basePlayer != null)
            basePlayer.setCurrentAudioName(name);
    }

    @Override
    public void selectCC(TrackPanel trackPanel) {
        checkDisposed();
        if(basePlayer != null)
            basePlayer.selectCC(trackPanel);
    }

    @Override
	public void play() {
		checkDisposed();
        // Like every playback call, this goes through enqueueCommands, which may first create the
        // player and then queue the command until it is prepared.
        enqueueCommands(new PlayCommand());
	}

    @Override
    public void playAt(long time, boolean isLive) {
        checkDisposed();
        enqueueCommands(new PlayAtCommand(time, isLive));
    }

    @Override
    public void playLive() {
        checkDisposed();
        enqueueCommands(new PlayLiveCommand());
    }

	@Override
	public void pause() {
		checkDisposed();
        enqueueCommands(new PauseCommand());
	}

	@Override
	public void endPlay(boolean isPlaybackCompleted) {
		checkDisposed();
        enqueueCommands(new EndPlayCommand(isPlaybackCompleted));
	}

	@Override
	public void seek(long position) {
		checkDisposed();
        enqueueCommands(new SeekCommand(position));
	}

	private void setPlayerStatus(PlayerStatus playerStatus) {
		// Once PlaybackCompleted has been applied, this method ignores every later status change
		// and raises nothing more for it, until the player is reset or initialized again.
		if(status!= playerStatus && !playbackCompletedNotifiedYet) {
            // Only PlaybackCompleted arms the latch, so after it even Reset is ignored unless the
            // latch is cleared first.
            if (playerStatus == PlayerStatus.PlaybackCompleted)
                playbackCompletedNotifiedYet = true;

            status = playerStatus;
            // Listeners receive only the property name and read the new value through
            // getPlayerStatus.
            raisePropertyChanged("PlayerStatus");
		}
	}

	@Override
	public PlayerStatus getPlayerStatus() {
		return status;
	}

	@Override
	public void setAudioTrackName(String tag) {
		checkDisposed();
        enqueueCommands(new AudioCommand(tag));
	}

    @Override
	public void setView(View view) {
		checkDisposed();
		if(view == null) {
			resetMediaPlayer();
			resetView();
			this.view = view;
			raisePropertyChanged("View");
		}
		else if(view != this.view) {
			resetMediaPlayer();
			resetView();
			this.view = view;
			// The view is set up before the player so a SurfaceView already has cbkmgr registered;
			// if its surface is not valid yet, initialization waits in WaitingView until
			// surfaceCreated.
			initializeView();
			initializeMediaPlayer();
            if (basePlayer != null) {
                // Width and height are read at this moment and are 0 if the view has not been laid
                // out yet.
                basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_VIEW_SIZE, String.valueOf(view.getWidth()) + "x" + String.valueOf(view.getHeight())));
            }
			raisePropertyChanged("View");
		}
	}

	@Override
	public View getView() {
		return view;
	}

	private void setBuffering(boolean isBuffering) {
		// Raises "Buffering" only on an actual change.
		if(this.isBuffering!= isBuffering) {
			this.isBuffering= isBuffering;
			raisePropertyChanged("Buffering");
		}
	}

	@Override
	public boolean isBuffering() {
		return isBuffering;
	}

	@Override
	public long getBitrate() {
		return currentBitrate;
	}

	@Override
	public void setUri(Uri uri) {
		checkDisposed();
		if(uri== null && this.uri != null) {
			resetMediaPlayer();
			this.uri= uri;
			raisePropertyChanged("Uri");
		}
		else if(uri != null && (this.uri== null || !this.uri.equals(uri))) {
			resetMediaPlayer();
			this.uri= uri;
			initializeMediaPlayer();

			// basePlayer is still null here when no view is set or initialization failed, so the
			// stream URL is only reported for a created player.
			if(uri != null && basePlayer != null )
                basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_STREAM_URL, this.uri.toString()));

			raisePropertyChanged("Uri");
		}
	}

    @Override
    public void setVideoSourceInformation(String str, boolean limited) {
        // Takes effect at the next setDataSource; unlike the other setters this one does not check
        // disposal.
        this.format = str;
        this.limited = limited;
        if (basePlayer != null) basePlayer.setLimited(limited);
    }

    @Override
	public Uri getUri() {
		return uri;
	}

	private void setMetrics(long position, long duration) {
		// When both values change, "Duration" is raised before "Position".
		boolean samePosition= position == this.position;
		boolean sameDuration= duration == this.duration;
		if(!samePosition || !sameDuration) {
			this.position = position;
			this.duration= duration;

			if(!sameDuration) {
				raisePropertyChanged("Duration");
			}
			if(!samePosition) {
				raisePropertyChanged("Position");
			}
		}
	}

	@Override
	public long getPosition() {
        // Each read also pushes the head position to the player's tracking info.
        if(basePlayer != null)
            basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_HEAD_POSITION, Long.toString(position)));
        return position;
	}

    @Override
	public long getDuration() {
		checkDisposed();

        long tmp;
        // In live mode the reported end is duration minus the backoff, unless the position is
        // already past it. For example, with duration 3600000, backoff 30000 and position 3500000
        // the result is 3570000; at position 3580000 it is 3580000.
        if (isLive) {
            if( position > duration - liveBackoffInternal)
                tmp = position;
            else {
                tmp = duration - liveBackoffInternal;
                // Clamped to 1 so a backoff equal to or larger than the duration never yields zero
                // or a negative end.
                if( tmp <= 0 )
                    tmp = 1;

                if(basePlayer != null)
                    basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_DURATION, Long.toString(tmp)));
            }
        }
        else {
            if(basePlayer != null)
                basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_DURATION, Long.toString(duration)));

            tmp = duration;
        }

		return tmp;
	}

	@Override
	public IObservable<String> onPropertyChanged() {
		return propertySubject;
	}

	@Override
	public void setLogger(ILogger logger) {
		checkDisposed();
	}

	@Override
	public void setVisible(boolean visible) {
		checkDisposed();
		if(basePlayer!= null) {
			basePlayer.setVisible(visible);
		}
	}

	@Override
	public void setVolume(float volume) {
		checkDisposed();
		if(basePlayer!= null) {
			// The same level is applied to both channels.
			basePlayer.setVolume(volume, volume);
		}
	}

	@Override
	public void dispose() {
		if(!disposed) {
			disposed= true;

			resetCommands();
			resetMediaPlayer();
			resetView();

			propertySubject.dispose();
			if(samplingSubscription!= null) {
				samplingSubscription.dispose();
			}
			if (propertyDurationChangedSubscription != null){
				propertyDurationChangedSubscription.dispose();
				propertyDurationChangedSubscription = null;
			}
			samplingSubscription= null;
			samplingScheduler= null;
			propertySubject= null;
			commandsToDo= null;
			basePlayer= null;
			view= null;
			cbkmgr= null;
		}
	}

	@SuppressWarnings("deprecation")
	private void initializeView() {
		// request to stop background streaming players (the service is not stoppable, so a pause command is sent)
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		// Broadcast to ask background music playback to pause.
		view.getContext().sendBroadcast(i);

		if(view.getContext() instanceof Activity) {
			((Activity)view.getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

		if(view instanceof SurfaceView) {
			((SurfaceView)view).getHolder().addCallback(cbkmgr);
		}
	}

	/**
	 * Removing the holder callback stops a surface that is no longer used from starting a new
	 * player through surfaceCreated.
	 */
	private void resetView() {
		if(view!= null) {
			if(view instanceof SurfaceView) {
				((SurfaceView)view).getHolder().removeCallback(cbkmgr);
			}
			view= null;
		}
	}

	private void initializeMediaPlayer() {
        // Needs both a URI and a usable view: any non-SurfaceView is used at once, while a
        // SurfaceView must already have a valid surface.
        logger.addOnBucket(LoggingLevel.DEBUG, "initializing media player...", "info", "videoplayer");
        if (uri == null) {
            logger.deliverLog(LoggingLevel.DEBUG, "uri is still null", "info", "videoplayer");
            return;
        }

        playbackCompletedNotifiedYet = false;

        // Suspended before the player exists so commands arriving during preparation are queued
        // and later run by onPrepared.
        suspendCommands();

		if(view != null && (!(view instanceof SurfaceView) || ((SurfaceView)view).getHolder().getSurface().isValid())) {
			try {

                logger.deliverLog(LoggingLevel.DEBUG, "creating base mediaplayer instance...", "info", "videoplayer");
				basePlayer = playerFactory.create(view.getContext(), uri);
                basePlayer.setApplicativeLiveBackOff(applicativeLiveBackOffConfig);

                logger.deliverLog(LoggingLevel.DEBUG, "adding watchers to mediaplayer instance...", "info", "videoplayer");
				for(IMediaPlayerLifecycleWatcher watcher : mediaPlayerWatchers) {
					basePlayer.addLifecycleWatcher(watcher);
				}

				// The single cbkmgr receives every player callback.
				basePlayer.setOnPreparedListener(cbkmgr);
				basePlayer.setOnVideoSizeChangedListener(cbkmgr);
				basePlayer.setOnCompletionListener(cbkmgr);
				basePlayer.setOnErrorListener(cbkmgr);
				basePlayer.setOnBufferingUpdateListener(cbkmgr);
				basePlayer.setOnInfoListener(cbkmgr);
				basePlayer.setOnSeekCompleteListener(cbkmgr);

                logger.deliverLog(LoggingLevel.DEBUG, "setting display...", "info", "videoplayer");
				basePlayer.setDisplay(view);

                logger.deliverLog(LoggingLevel.DEBUG, "setting data source...", "info", "videoplayer");

                basePlayer.setDataSource(view.getContext(), uri, format, limited);
				basePlayer.setScreenOnWhilePlaying(true);

				// Status moves to Preparing before prepareAsync so enqueueCommands sees an active
				// state and queues.
				setPlayerStatus(PlayerStatus.Preparing);

                logger.deliverLog(LoggingLevel.DEBUG, "starting prepare async...", "info", "videoplayer");
				basePlayer.prepareAsync(); // completes in cbk onPrepared

				if(samplingInterval> 0) {
					// First tick after one interval and then every interval, in milliseconds, on
					// the thread pool.
					samplingSubscription= ThreadPoolScheduler.instance.schedule(new Runnable() {

                        // periodic sampling, dispatched on the sampling scheduler when one is set
						@Override
						public void run() {
							// cbkmgr is null after dispose, so a tick that fires late does
							// nothing.
							final CallbackManager mgr= cbkmgr;
							if(mgr!= null) {
								if(samplingScheduler!= null) {
									samplingScheduler.schedule(new Runnable() {

										@Override
										public void run() {
											// basePlayer is read when the posted runnable runs,
											// not when the tick fired.
											mgr.onSampling(basePlayer);
										}
									});
								}
								else {
									mgr.onSampling(basePlayer);
								}
							}
						}
					}, samplingInterval, samplingInterval, TimeUnit.MILLISECONDS);
				}
			} catch (Exception e) {
                logger.deliverLog(LoggingLevel.DEBUG, "failed initializing media player, exception: '" + e + "'", "info", "videoplayer");
                failureManager.sendFailure(new DivaFailure.VideoPlayerFailed(Failure.Severity.Severe, "Player failed, error short: " + e.getMessage()));
				e.printStackTrace();
				setPlayerStatus(PlayerStatus.Error);
			}
		}
		else {
			// surfaceCreated calls initializeMediaPlayer again only while the status stays
			// WaitingView.
			setPlayerStatus(PlayerStatus.WaitingView);
		}
	}

	private void resetMediaPlayer() {
		resetMediaPlayer(false);
	}

	/**
	 * A full reset also clears the latch, sets Reset, drops queued commands, zeroes metrics and
	 * makes the stream seekable again. The completion path keeps status and queue so onCompletion
	 * can still set PlaybackCompleted; both paths dispose the subscriptions and release the
	 * player.
	 */
	private void resetMediaPlayer(boolean fromComplete) {
        logger.deliverLog(LoggingLevel.DEBUG, "releasing media player...", "info", "videoplayer");
		if(!fromComplete) {
			// Cleared before setting Reset, otherwise a completed player would keep
			// PlaybackCompleted.
			playbackCompletedNotifiedYet = false;
			setPlayerStatus(PlayerStatus.Reset);
			this.resetCommands();
			// Metrics and buffering are zeroed later on the UI thread, where listeners observe
			// them.
			UiThreadScheduler.instance.schedule(new Runnable() {

				@Override
				public void run() {
					setMetrics(0, 0);
					setBuffering(false);
				}
			});
            isSeekable = true;
		}

		if(samplingSubscription!= null) {
			samplingSubscription.dispose();
			samplingSubscription= null;
		}

		if (propertyDurationChangedSubscription != null) {
			propertyDurationChangedSubscription.dispose();
			propertyDurationChangedSubscription = null;
		}

		if(basePlayer!= null) {
			// Reset and release are tried separately so a failing reset still lets release run.
			try {
				basePlayer.reset();

			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
			try {
				basePlayer.release();
			} catch(Exception ignored) {
				ignored.printStackTrace();
			}

			basePlayer= null;
		}
	}

	private void raisePropertyChanged(String name) {
		// Guards against raising after dispose, when propertySubject is null.
		if(!disposed) {
			propertySubject.onNext(name);
		}
	}

	///// private commands

	private interface MediaPlayerCommand {
        /**
         * iMediaPlayer is the base player current when the command runs, and is null when none
         * exists.
         */
        public void doCommand(VideoPlayer player, IMediaPlayer iMediaPlayer);
	}

	/**
	 * Marks tracking as not live and starts playback; it does nothing without a player and leaves
	 * isLive unchanged.
	 */
	private class PlayCommand implements MediaPlayerCommand {
		@Override
		public void doCommand(VideoPlayer player, IMediaPlayer iMediaPlayer) {
            player.logger.deliverLog(LoggingLevel.DEBUG, "commands: play", "info", "videoplayer");
			if(iMediaPlayer != null) {
                iMediaPlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_LIVE, "false"));
				iMediaPlayer.start();
			}
		}
	}

    /**
     * at < 0 starts at the live end, or simply resumes when not live; 0 starts at the head; a
     * positive value starts at that time, falling back to the live end or the head when it is not
     * below the duration. Starts for 0 or more happen only if the player reports
     * supportDeferredStart.
     */
    private class PlayAtCommand implements MediaPlayerCommand {
        private long at;

        /**
         * This assigns the outer isLive field, so it changes as soon as the command is created,
         * even if it is queued.
         */
        public PlayAtCommand(long time, boolean IsLive) { at = time; isLive = IsLive; }

        @Override
        public void doCommand(final VideoPlayer player, final IMediaPlayer iMediaPlayer) {
            player.logger.deliverLog(LoggingLevel.DEBUG,"commands: play at: " + at + " with duration: " + iMediaPlayer.getDuration(), "info", "videoplayer");

            if(  iMediaPlayer.getDuration() > 0 ) {
                if( isLive ) {
                    // Backoff is capped at the player duration: with config 30000 and duration
                    // 10000 it becomes 10000, so a cached duration of 10000 makes getDuration
                    // return 1 instead of 0.
                    if (iMediaPlayer.getDuration() < liveBackoffConfig)
                        liveBackoffInternal = (int) iMediaPlayer.getDuration();
                    else
                        liveBackoffInternal = liveBackoffConfig;
                }

                if (at < 0) {
                    if( isLive )
                        iMediaPlayer.startAt(getDuration());
                    else
                        iMediaPlayer.start();
                } else {
                    if (iMediaPlayer.askCapabilityPlugin(CapabilityVideoPlugin.supportDeferredStart)) {
                        if (at == 0) {
                            iMediaPlayer.startHead();
                        }
                        else if ( at > 0 ) { // playling absolute time
                            if(at < iMediaPlayer.getDuration()){
                                iMediaPlayer.startAt(at);
                            }
                            else {
                                if (isLive) // startAt duration when we are in live
                                    iMediaPlayer.startAt(getDuration());
                                else // start from video start (head)
                                    iMediaPlayer.startHead();
                            }
                        }
                    }
                }
            }
            else
            {
                // With no duration yet, the start waits for the first "Duration" change while the
                // player reports a positive duration; take(1) makes it run once, and the stored
                // subscription lets a reset cancel it.
                propertyDurationChangedSubscription = Observables.from(player.onPropertyChanged()).observeOn(UiThreadScheduler.instance).where(new Func<String, Boolean>() {
                    @Override
                    public Boolean invoke(String s) {
                        return (s.equalsIgnoreCase("duration") && iMediaPlayer.getDuration() > 0);
                    }}).take(1).subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        if(isLive) {
                            if( iMediaPlayer.getDuration() < liveBackoffConfig)
                                liveBackoffInternal = (int)iMediaPlayer.getDuration();
                            else
                                liveBackoffInternal = liveBackoffConfig;
                        }

                        if (at < 0) {
                            if(isLive)
                                iMediaPlayer.startAt(getDuration());
                            else
                                iMediaPlayer.start();

                        } else {
                            if (iMediaPlayer.askCapabilityPlugin(CapabilityVideoPlugin.supportDeferredStart)) {
                                if (at == 0) {
                                    iMediaPlayer.startHead();
                                }
                                else if( at > 0) { // playling absolute time
                                    if(at < iMediaPlayer.getDuration())
                                        iMediaPlayer.startAt(at);
                                    else {
                                        if (isLive) // startAt duration when we are in live
                                            iMediaPlayer.startAt(getDuration());
                                        else // start from video start (head)
                                            iMediaPlayer.startHead();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets live mode, tags tracking as live, and starts at the live end once the duration is
     * known, waiting for the first positive "Duration" change if needed.
     */
    private class PlayLiveCommand implements MediaPlayerCommand {

        @Override
        public void doCommand(final VideoPlayer player, final IMediaPlayer iMediaPlayer) {
            player.logger.deliverLog(LoggingLevel.DEBUG,"commands: play live with duration: " + iMediaPlayer.getDuration(), "info", "videoplayer");

            isLive = true;

            if(iMediaPlayer != null) {
                iMediaPlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_LIVE, "true"));
            }

            if(iMediaPlayer.getDuration() > 0) {
                if( iMediaPlayer.getDuration() < liveBackoffConfig)
                    liveBackoffInternal = (int)iMediaPlayer.getDuration();
                else
                    liveBackoffInternal = liveBackoffConfig;

                // The backoff must be set before getDuration, which subtracts it from the cached
                // duration.
                iMediaPlayer.startAt(getDuration());
            }
            else {

                propertyDurationChangedSubscription = Observables.from(player.onPropertyChanged()).observeOn(UiThreadScheduler.instance).where(new Func<String, Boolean>(){
                    @Override
                    public Boolean invoke(String s) {
                        return (s.equalsIgnoreCase("duration") && iMediaPlayer.getDuration()  > 0);
                    }}).take(1).subscribe(new Observer<String>() {
                        @Override
                        public void onNext(String s) {
                            if( iMediaPlayer.getDuration() < liveBackoffConfig)
                              liveBackoffInternal = (int)iMediaPlayer.getDuration();
                            else
                              liveBackoffInternal = liveBackoffConfig;

                            iMediaPlayer.startAt(getDuration());
                        }
                    });
            }
        }
    }

    /**
     * Paused is set directly here, while Playing arrives only through onVideoPlay.
     */
    private class PauseCommand implements MediaPlayerCommand {
		@Override
		public void doCommand(VideoPlayer player, IMediaPlayer iMediaPlayer) {
			iMediaPlayer.pause();
			setPlayerStatus(PlayerStatus.Paused);
		}
	}

    /**
     * Ends playback through a full reset, which clears the latch, so PlaybackCompleted set
     * afterwards is applied and then latches.
     */
    private class EndPlayCommand implements MediaPlayerCommand {
        private boolean isPlaybackCompleted;

        public EndPlayCommand(boolean isCompleted) {
            isPlaybackCompleted = isCompleted;
        }

		@Override
        public void doCommand(VideoPlayer player, IMediaPlayer iMediaPlayer) {
            player.resetMediaPlayer();

            player.setPlayerStatus(isPlaybackCompleted ? PlayerStatus.PlaybackCompleted : PlayerStatus.PlaybackStopped);
		}
	}

    /**
     * Clamps the target: a negative value becomes 0 and a value past a positive player duration
     * becomes that duration, so -500 gives 0, and 90000 with duration 60000 gives 60000. A target
     * equal to the reported end recomputes the backoff and uses the new end.
     */
    private class SeekCommand implements MediaPlayerCommand {
        private long position;

        public SeekCommand(long position) {
            this.position = position;
        }

		@Override
        public void doCommand(VideoPlayer player, IMediaPlayer iMediaPlayer) {
			if(!player.isSeekable) {
                player.logger.deliverLog(LoggingLevel.DEBUG,"commands: seek [" + position + "] not seekable...", "info", "videoplayer");
			}
			else {
				player.logger.deliverLog(LoggingLevel.DEBUG,"commands: seek [" + position + "] seekBackoffLimitMillis [" + liveBackoffInternal + "]...", "info", "videoplayer");

                long newPos = position;
                long basePlayerDuration = iMediaPlayer.getDuration();

                if( newPos < 0 )
                    newPos = 0;
                else if( (basePlayerDuration > 0) && (newPos > basePlayerDuration) )
                    newPos = basePlayerDuration;
                else if( newPos == getDuration() ) {
                    if(iMediaPlayer.getDuration() < liveBackoffConfig)
                        liveBackoffInternal = (int)iMediaPlayer.getDuration();
                    else
                        liveBackoffInternal = liveBackoffConfig;

                    newPos = getDuration();
                }

				// The seek state is entered before seekTo so the reported position jumps to the
				// target at once.
				player.onStartSeek(newPos);
				iMediaPlayer.seekTo(newPos);
			}
		}
	}

    private class AudioCommand implements MediaPlayerCommand {
        private String label;

        public AudioCommand(String label) { this.label = label; }

		@Override
		public void doCommand(VideoPlayer player, IMediaPlayer iMediaPlayer) {
                iMediaPlayer.setCurrentAudioName(label);
        }
    }

	///// private utilities

	private void checkDisposed() {
		// Used by public methods, so any of them called after dispose throws.
		if(disposed) {
			throw new RuntimeException("Object already disposed");
		}
	}

	///// private callbacks

	private class CallbackManager implements SurfaceHolder.Callback, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

        int tmpBitrate = 0;
        int videoWidth = 0;
        int videoHeight = 0;

        @Override
        public void onVideoReady(IMediaPlayer mp) {
            // Called without re-posting, on whichever thread the player uses.
            if (!disposed && basePlayer != null)
                setPlayerStatus(PlayerStatus.VideoReady);
        }

        @Override
        public void onCCReady(IMediaPlayer mp) {
            if (!disposed && basePlayer != null) {

                logger.deliverLog(LoggingLevel.DEBUG, "onCCReady", "info", "videoplayer");
                // The replay subject keeps this value for later subscribers.
                subjectCCAvailable.onNext(basePlayer.isCCAvailable());
            }
        }


        @Override
        public void onVideoPlay(IMediaPlayer mp) {
            if (!disposed && basePlayer != null)
                setPlayerStatus(PlayerStatus.Playing);
        }

		/**
		 * Called on each sampling tick: refreshes metrics and sets IS_PLAYING to true only while
		 * the status is Playing. Bitrate and video size are reported only while playing and only
		 * when they differ from the last values.
		 */
		public void onSampling(IMediaPlayer mp) {

			if(!disposed && basePlayer != null) {
                onUpdateMetrics();
				if(status == PlayerStatus.Playing && basePlayer!= null) {
                    basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_IS_PLAYING, "true"));
				}

                if(status!= PlayerStatus.Playing) {
                    if(basePlayer!= null) {
                        basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_IS_PLAYING, "false"));
                    }
                } else {
                    if(tmpBitrate != basePlayer.getBitrate()) {
                        tmpBitrate = basePlayer.getBitrate();
                        // getBitrate returns this value, which changes only while the status is
                        // Playing.
                        currentBitrate = tmpBitrate;
                        if(basePlayer!= null) {
                            basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PLAYBACK_RATE, String.valueOf(tmpBitrate)));
                        }
                    }

                    if((videoHeight!= basePlayer.getVideoHeight()) || (videoWidth!= basePlayer.getVideoWidth())) {
                        videoHeight= basePlayer.getVideoHeight();
                        videoWidth= basePlayer.getVideoWidth();
                        if(basePlayer!= null) {
                            basePlayer.setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_VIDEO_SIZE,  String.valueOf(videoWidth) + "x" + String.valueOf(videoHeight)));
                        }
                    }
                }
			}

		}

		@Override
		public void onPrepared(IMediaPlayer mp) {
			// Re-posted to the UI thread; the status is set to Prepared before resumeCommands,
			// which checks status.isPreparedForPlayback() before running queued commands.
			UiThreadScheduler.instance.schedule(new Runnable() {
				@Override
				public void run() {
					if(!disposed && basePlayer != null) {
                        logger.deliverLog(LoggingLevel.DEBUG, "onPrepared","info","videoplayer");
						setMetrics(basePlayer.getCurrentPosition(), basePlayer.getDuration());
						setPlayerStatus(PlayerStatus.Prepared);
						resumeCommands();
					}
				}
			});
		}

		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
			if(!disposed) {
				logger.deliverLog(LoggingLevel.DEBUG, "onVideoSizeChanged width[" + width +  "] height[" + height + "]","info","videoplayer");
			}
		}

		@Override
		public void onCompletion(IMediaPlayer mp) {
			// Takes a final metrics sample, releases the player through the completion path so
			// status and queue stay, then sets PlaybackCompleted unless the status is Error.
			UiThreadScheduler.instance.schedule(new Runnable() {
				@Override
				public void run() {
					if(!disposed) {
                        logger.deliverLog(LoggingLevel.DEBUG, "onCompletion","info","videoplayer");
						if(basePlayer!= null) {
							onUpdateMetrics();
							resetMediaPlayer(true);
							if(status != PlayerStatus.Error) setPlayerStatus(PlayerStatus.PlaybackCompleted);
						}
					}
				}
			});
		}

		@Override
		public boolean onError(final IMediaPlayer mp, final int what, final int extra) {
			UiThreadScheduler.instance.schedule(new Runnable() {
				@Override
				public void run() {
                    // Error is set before the disposed check; the full reset below then sets
                    // Reset, so listeners see Error followed by Reset.
                    setPlayerStatus(PlayerStatus.Error);

 					if(!disposed) {
						for(IMediaPlayerLifecycleWatcher watcher : mediaPlayerWatchers) {
							watcher.onMediaPlayerError(mp);
						}
                        logger.deliverLog(LoggingLevel.DEBUG, "onError whatString[" + mediaErrorToString(what) +  "] what[" + what + "] extra[" + extra + "]","info","videoplayer");
                        failureManager.sendFailure(new DivaFailure.VideoPlayerFailed(Failure.Severity.Severe, "Player failed, error short: " + mediaErrorToString(what)));
						resetMediaPlayer();
					}
				}
			});
			return true;
		}

		@Override
		public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
			UiThreadScheduler.instance.schedule(new Runnable() {
				@Override
				public void run() {
					if(!disposed) {
						// Any percent below 100 means buffering, so 99 gives true and 100 gives
						// false.
						setBuffering(percent < 100);
					}
				}
			});
		}

		@Override
		public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
			UiThreadScheduler.instance.schedule(new Runnable() {
				@Override
				public void run() {
					if(!disposed) {
                        logger.deliverLog(LoggingLevel.DEBUG, "onInfoListener whatString[" + mediaInfoToString(what) +  "] what[" + what + "] extra[" + extra + "]","info","videoplayer");

						switch(what) {
							case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
								setBuffering(true);
								break;
							}
							case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
								setBuffering(false);
								break;
							}
							case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: {
                                isSeekable = false;
                                // Resuming here lets queued commands run; a queued seek then only
                                // logs, since isSeekable is now false.
                                resumeCommands();
								break;
							}
						}
					}
				}
			});
			return true;
		}

		@Override
		public void onSeekComplete(IMediaPlayer mp) {
			UiThreadScheduler.instance.schedule(new Runnable() {
				@Override
				public void run() {
					if(!disposed) {

						logger.deliverLog(LoggingLevel.DEBUG,"onSeekComplete [" + (basePlayer!= null ? Long.toString(basePlayer.getCurrentPosition()) : "invalid state") +  "]","info","videoplayer");
						// onEndSeek clears the seek only if the position is within tolerance;
						// otherwise the sampling check ends it after seekElapsedMax.
						onEndSeek();
					}
				}
			});
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if(!disposed) {
				// Only a player that was waiting for its surface is initialized here.
				if(status == PlayerStatus.WaitingView) {
					initializeMediaPlayer();
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(disposed) {
			}
		}
	}


	private void suspendCommands() {
		logger.deliverLog(LoggingLevel.DEBUG, "commands: suspending","info","videoplayer");
		commandsToDoSuspended= true;
	}


    /**
     * Runs queued commands in order while commands stay unsuspended and the status stays prepared;
     * it does nothing when the status is not prepared for playback.
     */
    private void resumeCommands() {

        if(!status.isPreparedForPlayback()) {
            logger.deliverLog(LoggingLevel.DEBUG, "commands: impossible resuming", "info", "videoplayer");
        }
        else {

            commandsToDoSuspended = false;
            // Both conditions are checked on each pass because a command can reset the player,
            // clearing the queue or changing the status.
            while (!commandsToDoSuspended && commandsToDo.size() > 0 && getPlayerStatus().isPreparedForPlayback()) {
                logger.deliverLog(LoggingLevel.DEBUG, "commands: resumed", "info", "videoplayer");
                MediaPlayerCommand cmd = commandsToDo.poll();
                cmd.doCommand(this, basePlayer);
            }
        }
	}

	private void resetCommands() {
		logger.deliverLog(LoggingLevel.DEBUG, "commands: reset","info","videoplayer");
		// Clears suspension too, so a later prepare must suspend again through
		// initializeMediaPlayer.
		commandsToDoSuspended= false;
		commandsToDo.clear();
	}

    private void enqueueCommands(MediaPlayerCommand cmd) {

        // An end-play request while already reset, completed or stopped does nothing: no player is
        // created and the command is not run.
        boolean noToInitialize = cmd instanceof EndPlayCommand && (status == PlayerStatus.Reset || status == PlayerStatus.PlaybackCompleted || status == PlayerStatus.PlaybackStopped );

        logger.deliverLog(LoggingLevel.DEBUG, "enqueue commands with status: " + status.toString() + " noToInitialize: " + noToInitialize + " commandsToDoSuspended: " + commandsToDoSuspended,"info", "videoplayer");

        Log.e("CRASH", "player status: " + status + " command pause: " + !(noToInitialize));

        // Any other command in those states first builds a player, which normally moves the status
        // to Preparing with commands suspended, so the command is queued; if the URI is null the
        // status stays Reset and the command is dropped.
        if (!noToInitialize && (status == PlayerStatus.PlaybackCompleted || status == PlayerStatus.Reset || status == PlayerStatus.PlaybackStopped) )
            initializeMediaPlayer();

        if( status != PlayerStatus.PlaybackCompleted && status != PlayerStatus.Reset && status != PlayerStatus.PlaybackStopped ) {
            if (!commandsToDoSuspended)
                cmd.doCommand(this, basePlayer);
            else {
                // a queued command of the same kind is replaced by the newer one
                if ( commandsToDo.size() > 0 && commandsToDo.getLast().getClass().equals(cmd.getClass()) )
                    commandsToDo.removeLast();

                logger.deliverLog(LoggingLevel.DEBUG, "offer command","info","videoplayer");
                commandsToDo.offer(cmd);
            }
        }
    }

	/**
	 * Names used only in log and failure text; codes not listed map to "UNKNOWN".
	 */
	private static Map<Integer, String> mediaErrorStrings= new HashMap<Integer, String>() {
		{
			put(MediaPlayer.MEDIA_ERROR_UNKNOWN, "MEDIA_ERROR_UNKNOWN");
			put(MediaPlayer.MEDIA_ERROR_SERVER_DIED, "MEDIA_ERROR_SERVER_DIED");
			put(MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			put(MediaPlayer.MEDIA_ERROR_IO, "MEDIA_ERROR_IO");
			put(MediaPlayer.MEDIA_ERROR_MALFORMED, "MEDIA_ERROR_MALFORMED");
			put(MediaPlayer.MEDIA_ERROR_UNSUPPORTED, "MEDIA_ERROR_UNSUPPORTED");
			put(MediaPlayer.MEDIA_ERROR_TIMED_OUT, "MEDIA_ERROR_TIMED_OUT");
		}
	};

	private static Map<Integer, String> mediaInfoStrings		= new HashMap<Integer, String>() {
		{
			put(MediaPlayer.MEDIA_INFO_UNKNOWN, "MEDIA_INFO_UNKNOWN");
			put(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, "MEDIA_INFO_VIDEO_RENDERING_START");
			put(MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
			put(MediaPlayer.MEDIA_INFO_BUFFERING_START, "MEDIA_INFO_BUFFERING_START");
			put(MediaPlayer.MEDIA_INFO_BUFFERING_END, "MEDIA_INFO_BUFFERING_END");
			put(MediaPlayer.MEDIA_INFO_NOT_SEEKABLE, "MEDIA_INFO_NOT_SEEKABLE");
			put(MediaPlayer.MEDIA_INFO_METADATA_UPDATE, "MEDIA_INFO_METADATA_UPDATE");
		}
	};

	private static String mediaErrorToString(int what) {
		return mediaErrorStrings.containsKey(what) ? mediaErrorStrings.get(what) : "UNKNOWN";
	}

	private static String mediaInfoToString(int what) {
		return mediaInfoStrings.containsKey(what) ? mediaInfoStrings.get(what) : "UNKNOWN";
	}

    /**
     * The seek check runs first so a seek it ends is reported from the player position in the same
     * sample. Callers ensure basePlayer is non-null.
     */
    private void onUpdateMetrics() {
        if(seeking) {
            onBogusSeekCheck();
        }

        if(seeking) {
            setMetrics(seekingTo, basePlayer.getDuration());
        }
        else {
            setMetrics(basePlayer.getCurrentPosition(), basePlayer.getDuration());
        }
    }

    private boolean isSeekSatisfied() {
        if (basePlayer != null) {
            // Distance in either direction; with no player the seek is never satisfied.
            long elapsed = Math.abs(basePlayer.getCurrentPosition() - seekingTo);
            return  elapsed < seekTolerance ;
        }
        return false;
    }

    private void onStartSeek(long newSeekPos) {
        seeking = true;
        seekingStartTimestamp = System.currentTimeMillis();
        seekingTo = newSeekPos;
        // Uses the cached duration so only the position changes here.
        setMetrics(seekingTo, duration);
    }

    private void onEndSeek() {
        if(seeking && isSeekSatisfied()) {
            seeking = false;
            doEndSeek();
        }
    }

    private void onBogusSeekCheck() {
        // Ends the seek when the target is reached or when seekElapsedMax has passed: a seek
        // started 9000 ms ago ends even far from its target.
        if (seeking && (isSeekSatisfied() || (System.currentTimeMillis() - seekingStartTimestamp) >= seekElapsedMax)) {
            seeking = false;
            doEndSeek();
        }
    }

    private void doEndSeek() {
        // A seek finishing after playback ended restarts it through play, which builds a new
        // player before the queue is resumed.
        if(status == PlayerStatus.PlaybackCompleted || status == PlayerStatus.PlaybackStopped) {
            play();
        }
        resumeCommands();
    }
}
