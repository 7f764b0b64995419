/*
 * Moves each video across threads: video data arrive on the UI thread, the blocking entitlement
 * grant and URL signing run on the worker, and the signed stream comes back to the UI thread. The
 * stream is applied only if the current video data still has the same id and source, so a grant
 * for a replaced or reset video is dropped. The behaviour starts either when the stream is set
 * while a view exists, or later when the player reports its view.
 */
package com.renrovo.playback;

import android.net.Uri;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.SingleThreadScheduler;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementGate;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.playback.behaviors.InstantTimeResolver;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;
import com.renrovo.playback.interfaces.IVideoPlayer;

import org.joda.time.Instant;

/**
 * Plays the video of the video data on the video player. For each new video it asks the selector
 * for the behaviour, has the entitlement gate grant the stream and the tokenizer sign it, then
 * sets the stream on the player and, once the player has a view, lets the behaviour start it;
 * the commands wait in the player's queue until the media is prepared. Times are instants from
 * the video's time code in. The behaviour also hears when the player's screen goes away and
 * comes back, and shapes the player context raised with each position or duration change.
 */
public class DivaPlayerControl implements IDivaPlayerControl<Instant>, IDisposable {
	@IInjector.Inject private IVideoPlayer videoPlayer;
	@IInjector.Inject private IVideoDatasProvider videoDatas;
	@IInjector.Inject private IDivaPlayerBehaviorSelector<Instant> behaviorSelector;
	@IInjector.Inject private EmbeddedEntitlementGate entitlementGate;
	@IInjector.Inject private StreamUrlTokenizer tokenizer;
	@IInjector.Inject private ILifeCycleManager lifeCycleManager;
	@IInjector.Inject private IFailureManager failureManager;
	@IInjector.Inject private IProductLogger logger;

	/**
	 * Carries the names "PlayerStatus" and "PlayerContext" to subscribers of onPropertyChanged.
	 */
	private final ISubject<String> propertyChanges = new Subject<String>();
	/**
	 * Keeps the blocking grant and signing off the UI thread.
	 */
	private final IScheduler worker = SingleThreadScheduler.newInstance();
	private IDisposable videoDataSubscription;
	private IDisposable playerSubscription;
	private VideoData videoData;
	private IDivaPlayerBehavior<Instant> behavior;
	private IDivaPlayerTimeResolver<Instant> timeResolver;
	private DivaPlayerContext<Instant> playerContext;
	private Uri streamUri;
	/**
	 * Player status when the app went to the background, handed back to the behaviour on resume.
	 */
	private PlayerStatus suspendedStatus;
	/**
	 * Set once by dispose; checked by callbacks and queued tasks that may still arrive afterwards.
	 */
	private boolean disposed;

	@IInjector.InjectCompleted
	protected void created() {
		playerSubscription = Observables.from(videoPlayer).subscribe(new Observer<String>() {
			@Override
			public void onNext(String property) {
				onPlayerPropertyChanged(property);
			}
		});
		lifeCycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
			@Override
			public void onStatuChanged(ILifeCycleManager.State previous, ILifeCycleManager.State current) {
				onLifeCycleChanged(previous, current);
			}
		});
		// observeOn delivers each video data on the UI thread, where onVideoData and the stream
		// hand-off both run.
		videoDatas.startDownloadVideoData();
		videoDataSubscription = Observables.from(videoDatas).observeOn(UiThreadScheduler.instance).subscribe(new Observer<VideoData>() {
			@Override
			public void onNext(VideoData video) {
				onVideoData(video);
			}
		});
	}

	private void onVideoData(VideoData video) {
		if (disposed)
			return;
		VideoData previous = videoData;
		// New means the id or the source differs: the same id with a changed source reopens the
		// stream, while equal id and source only refresh the context.
		boolean newVideo = previous == null || !previous.videoid.equals(video.videoid) || !previous.videosource.equals(video.videosource);
		videoData = video;
		// The resolver is rebuilt on every update, even for the same video, so a changed time code
		// in takes effect.
		timeResolver = new InstantTimeResolver(video.timeCodeIn.getMillis());
		if (!newVideo) {
			updateContext();
			return;
		}
		// The previous grant is released before the new one; release ignores null, so the first
		// video passes through.
		entitlementGate.release(previous);
		behavior = behaviorSelector.getBehavior(video);
		behavior.setDvrType(video.dvrType);
		// The behaviour is chosen even for an empty source, so later updates of the same video can
		// still refresh the context.
		if (video.videosource.isEmpty()) {
			failureManager.sendFailure(new DivaFailure.VideoDataInvalidFormat(Failure.Severity.Severe, "No video source of a playable format"));
			return;
		}
		open(video);
	}

	private void open(final VideoData video) {
		worker.schedule(new Runnable() {
			@Override
			public void run() {
				// Blocks on the entitlement server; null means the gate has already sent the
				// failure.
				String url = entitlementGate.grant(video);
				if (url == null)
					return;
				final Exceptional<String> stream = tokenizer.tokenize(url);
				if (!stream.hasValue()) {
					failureManager.sendFailure(new DivaFailure.VideoPlayerFailed(Failure.Severity.Severe, "Stream URL could not be signed: " + stream.exception().getMessage()));
					return;
				}
				UiThreadScheduler.instance.schedule(new Runnable() {
					@Override
					public void run() {
						// Compared against the current videoData on the UI thread, so a stream for
						// a video since replaced, reset or disposed is dropped.
						if (!disposed && videoData != null && video.videoid.equals(videoData.videoid) && video.videosource.equals(videoData.videosource))
							setStream(videoData, Uri.parse(stream.value()));
					}
				});
			}
		});
	}

	private void setStream(VideoData video, Uri uri) {
		logger.deliverLog(LoggingLevel.DETAILED, "Playing " + uri + " (" + video.videoFormat + ")", "info", "DivaPlayer");
		streamUri = uri;
		videoPlayer.setVideoSourceInformation(video.videoFormat, video.dvrType == VideoData.VideoSource.DVRTYPE_LIMITED);
		videoPlayer.setUri(uri);
		// Without a view the behaviour waits for the "View" property change.
		if (videoPlayer.getView() != null)
			startBehavior();
	}

	private void startBehavior() {
		// onPlayerReady runs only when onCanPlay returns true.
		if (behavior.onCanPlay(this, timeResolver))
			behavior.onPlayerReady(this, timeResolver);
	}

	private void onPlayerPropertyChanged(String property) {
		if (property.equals("PlayerStatus")) {
			// Only PlaybackCompleted reaches the behaviour, but every status change is forwarded.
			if (behavior != null && videoPlayer.getPlayerStatus() == PlayerStatus.PlaybackCompleted)
				behavior.onVideoEnded(this, timeResolver);
			propertyChanges.onNext("PlayerStatus");
		} else if (property.equals("Position") || property.equals("Duration")) {
			updateContext();
		} else if (property.equals("View")) {
			// Requires both streamUri and the player's URI, so nothing starts before setStream or
			// after reset.
			if (streamUri != null && videoPlayer.getView() != null && videoPlayer.getUri() != null)
				startBehavior();
		}
	}

	private void updateContext() {
		if (behavior == null)
			return;
		long duration = videoPlayer.getDuration();
		// Start and original start come from media time 0, end and live edge from the duration,
		// current from the position; the behaviour may reshape this raw window.
		DivaPlayerContext<Instant> media = new DivaPlayerContext<Instant>(timeResolver.fromMediaTime(0),
				timeResolver.fromMediaTime(videoPlayer.getPosition()), timeResolver.fromMediaTime(duration),
				timeResolver.fromMediaTime(0), timeResolver.fromMediaTime(duration));
		// The behaviour's result is what getPlayerContext returns and what resume receives.
		playerContext = behavior.onUpdateTimes(this, media, timeResolver);
		propertyChanges.onNext("PlayerContext");
	}

	private void onLifeCycleChanged(ILifeCycleManager.State previous, ILifeCycleManager.State current) {
		// Life-cycle changes are ignored until a stream has been set.
		if (disposed || behavior == null || streamUri == null)
			return;
		switch (current) {
			case Background:
				// Saved before the behaviour is told, so resume gets the status from before
				// suspension.
				suspendedStatus = getPlayerStatus();
				behavior.onPlayerSuspend(this, timeResolver);
				break;
			case Buried:
				behavior.onPlayerBuried(this, timeResolver);
				break;
			case Foreground:
				// Resume follows only Background or Buried.
				if (previous == ILifeCycleManager.State.Background || previous == ILifeCycleManager.State.Buried) {
					behavior.onPlayerResume(this, playerContext, suspendedStatus, timeResolver,
							videoData.assetState == VideoData.LIVE, videoPlayer.getDuration());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public IObservable<String> onPropertyChanged() {
		return propertyChanges;
	}

	@Override
	public void play() {
		videoPlayer.play();
	}

	@Override
	public void playAt(Instant position) {
		videoPlayer.playAt(timeResolver.toMediaTime(position), videoData.assetState == VideoData.LIVE);
	}

	@Override
	public void playLive() {
		videoPlayer.playLive();
	}

	@Override
	public void pause() {
		videoPlayer.pause();
	}

	@Override
	public void stop() {
		videoPlayer.endPlay(false);
	}

	@Override
	public void seek(Instant position) {
		// The behaviour returns the position actually sought, which is then converted to media
		// time; before a behaviour exists nothing happens.
		if (behavior != null)
			videoPlayer.seek(timeResolver.toMediaTime(behavior.onSeekCalled(this, position, timeResolver)));
	}

	@Override
	public PlayerStatus getPlayerStatus() {
		return videoPlayer.getPlayerStatus();
	}

	@Override
	public DivaPlayerContext<Instant> getPlayerContext() {
		return playerContext;
	}

	@Override
	public void setPlayerBehaviorSelector(IDivaPlayerBehaviorSelector<Instant> selector) {
		// The behaviour is replaced at once for the current video, but the stream is not reopened.
		behaviorSelector = selector;
		if (videoData != null) {
			behavior = selector.getBehavior(videoData);
			behavior.setDvrType(videoData.dvrType);
		}
	}

	@Override
	public void reset() {
		// Release needs the granted video, so it runs before videoData is cleared.
		entitlementGate.release(videoData);
		videoData = null;
		behavior = null;
		playerContext = null;
		streamUri = null;
		// Clearing the player's URI also keeps a later "View" change from starting the behaviour.
		videoPlayer.setUri(null);
	}

	@Override
	public void dispose() {
		if (!disposed) {
			disposed = true;
			// Ends both subscriptions so no further video data or player changes reach this
			// object.
			videoDataSubscription.dispose();
			playerSubscription.dispose();
			entitlementGate.release(videoData);
			propertyChanges.dispose();
		}
	}
}
