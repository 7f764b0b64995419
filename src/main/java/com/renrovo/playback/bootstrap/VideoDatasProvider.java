/*
 * Polls a configured URL on a single-thread scheduler and parses each download as XML into
 * VideoData. Only Vod or Live data reaches subscribers. created runs after injection: it reads the
 * settings, builds the HTTP provider, scheduler and parser, and fixes the poll interval at no less
 * than 5000 ms. startDownloadVideoData must run before subscribe, because subscribe uses the
 * observable it builds. A lifecycle listener sets a shared flag, and polling ticks are skipped
 * while that flag is false.
 */
package com.renrovo.playback.bootstrap;

import android.content.Context;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.VideoDataXmlParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.SingleThreadScheduler;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideoDataSettings;

import java.util.concurrent.TimeUnit;

public class VideoDatasProvider extends LogicVideoData implements IVideoDatasProvider {
	/**
	 * Despite its name, this is the lower bound: created raises any shorter interval to 5000 ms.
	 */
	private static int MAX_POLL_INTERVAL = 5000;
	/**
	 * Fallback of 30000 ms, used when parseTime throws IllegalArgumentException. It is already
	 * above the 5000 ms floor.
	 */
	private static int default_poll_interval_in_case_of_error = 30000;
	private HttpTextProvider provider;
	private IScheduler scheduler;
	private IParser<VideoData> parser;
	private IObservable<VideoData> internalObservable;
	private int pollIntervalVideoData;
	private String videoDataUrl;
	private String videoDataId;
	/**
	 * Written by lifecycle callbacks and read by isDivaActive on the poll scheduler's thread;
	 * volatile lets each tick see the latest value. Starts true in created.
	 */
	private volatile boolean divaActive;

	@IInjector.Inject
	private ITimeParser timeParser;

	@IInjector.Inject
	private ISettingsProvider settings;

	@IInjector.Inject
	private ILifeCycleManager mediator;

	@IInjector.Inject
	private Context context;

	@IInjector.Inject
	private IFailureManager failureManager;

	@IInjector.Inject
	private IPathComposer pathComposer;

	@IInjector.Inject
	private IProductLogger divaLogger;

	@IInjector.Inject
	private IMediaPlayerFactory factory;


	/**
	 * Must run only after injection, because it reads the injected settings, path composer, time
	 * parser and logger.
	 */
	@IInjector.InjectCompleted
	protected void created() {
		// This local shadows the injected settings provider field for the rest of the method.
		VideoDataSettings settings = this.settings.pull(VideoDataSettings.class);

		divaActive = true;

		provider = new HttpTextProvider();
		scheduler = SingleThreadScheduler.newInstance();
		parser = new VideoDataXmlParser(divaLogger);

		// An empty URL here makes every poll tick return Invalid without any network request.
		videoDataUrl = pathComposer.compose(settings.url);
		videoDataId = settings.videoId;

		try {
			pollIntervalVideoData = timeParser.parseTime(settings.pollMilliseconds, false);
		} catch (IllegalArgumentException e) {

			pollIntervalVideoData = default_poll_interval_in_case_of_error;
			divaLogger.deliverLog(LoggingLevel.STANDARD, "Videodata polling interval set to default (30 secs) because the configuration is wrong. Section: videoData. Parameter: pollingInterval.", "error", "VideoData");
		}

		// Logged before clamping: a configured 2000 ms is reported as 2000 but used as 5000.
		divaLogger.deliverLog(LoggingLevel.VERBOSE, "Videodata polling interval set to " + pollIntervalVideoData + " ms", "info", "VideoData");

		// Example: 1000 ms becomes 5000; 8000 ms stays 8000.
		if (pollIntervalVideoData < MAX_POLL_INTERVAL)
			pollIntervalVideoData = MAX_POLL_INTERVAL;

		divaLogger.deliverLog(LoggingLevel.DETAILED, "Url: " + videoDataUrl + " - Polling Interval : " + pollIntervalVideoData + " ms", "info", "Polling");
	}

	@Override
	public void startDownloadVideoData() {

		// Background and Buried stop downloads and Foreground resumes them; other states leave the
		// flag unchanged. A new listener is added on every call of this method.
		mediator.addListener(new ILifeCycleManager.ILifeCycleListener() {
			@Override
			public void onStatuChanged(ILifeCycleManager.State previous, ILifeCycleManager.State current) {
				switch (current) {
					case Background:
						divaActive = false;
						break;
					case Foreground:
						divaActive = true;
						break;
					case Buried:
						divaActive = false;
						break;
                    default:
                        break;
                }
			}
		});

		// Each tick is dropped while inactive, otherwise it is downloaded and parsed. Invalid
		// results are dropped, and a value equal to the one before is not repeated. replay(1) with
		// refCount shares one polling chain that hands its latest VideoData to new subscribers.
		internalObservable = Observables.every(pollIntervalVideoData, TimeUnit.MILLISECONDS, scheduler)
				.where(isDivaActive()).select(downloadVideoData()).where(isVideoDataValid())
				.distinctUntilChanged().replay(1, scheduler).refCount();
	}

	/**
	 * Ignored here: data arrives only through polling.
	 */
	@Override
	public void setVideoData(VideoData data) {}

	@Override
	public IDisposable subscribe(IObserver<VideoData> observer) {
		// internalObservable is null until startDownloadVideoData has run and after dispose, so
		// subscribe is only usable between those calls.
		return internalObservable.subscribe(observer);
	}

	@Override
	public void dispose() {
		internalObservable = null;
	}

	/**
	 * oneValid lives in this Func instance and becomes true once any Vod or Live data is accepted.
	 * Failures before that are sent as Severe, and failures after it as Trivial.
	 */
	private Func<Long, VideoData> downloadVideoData() {
		return new Func<Long, VideoData>() {

			private boolean oneValid;

			@Override
			public VideoData invoke(Long arg) {

				// VideoDataUrl vuoto: niente video da scaricare.
				if (videoDataUrl.equals(""))
					return VideoData.Invalid;

				VideoData tempvideo;
				Exceptional download = provider.getContent(videoDataUrl);

				// A missing value and an empty body both take the load-failure branch.
				if (download.hasValue() && !((String) download.value()).equals("")) {
					VideoData video = parser.parse((String) download.value());
					// A null, Invalid or Empty parse result all count as a format failure.
					if (video != null && !video.equals(VideoData.Invalid) && !video.equals(VideoData.Empty)) {
						// Ammessi solo gli AssetState Vod o Live
						if (video.assetState == 2 || video.assetState == 3) {
							// Set before the data is built, so every later failure from this Func
							// is reported as Trivial.
							oneValid = true;
							tempvideo = buildVideoData(video, divaLogger, timeParser, factory);
						} else {
							// Example: if the first download has assetState 1, a Severe failure is
							// sent. The same response after one valid download sends a Trivial
							// one.
							failureManager.sendFailure(new DivaFailure.VideoDataInvalidAssetState(
									(oneValid ? Failure.Severity.Trivial : Failure.Severity.Severe), "Invalid AssetState in video data, must be Vod or Live"));
							tempvideo = VideoData.Invalid;
						}
					} else {
						divaLogger.deliverLog(LoggingLevel.STANDARD, "Error parsing the videodata '" + videoDataUrl + "' (Configuration section: videoData, parameter: videoDataPath)", "error", "VideoData");
						failureManager.sendFailure(new DivaFailure.VideoDataInvalidFormat((oneValid ? Failure.Severity.Trivial : Failure.Severity.Severe), "Failed parsing VideoData"));
						tempvideo = VideoData.Invalid;
					}
				} else {
					divaLogger.deliverLog(LoggingLevel.STANDARD, "Error loading the videodata '" + videoDataUrl + "' (Configuration section: videoData, parameter: videoDataPath)", "error", "VideoData");
					failureManager.sendFailure(new DivaFailure.VideoDataRequestFailed((oneValid ? Failure.Severity.Trivial : Failure.Severity.Severe), "Failed downloading VideoData"));
					tempvideo = VideoData.Invalid;
				}

				// Every failure branch returns Invalid, which isVideoDataValid removes before
				// subscribers see it.
				return tempvideo;
			}
		};
	}

	private Predicate<VideoData> isVideoDataValid() {
		return new Predicate<VideoData>() {
			@Override
			public Boolean invoke(VideoData arg) {
				return !arg.equals(VideoData.Invalid);
			}
		};
	}

	/**
	 * Ignores the tick count and only reads the current divaActive flag.
	 */
	private Predicate<Long> isDivaActive() {
		return new Predicate<Long>() {
			@Override
			public Boolean invoke(Long arg) {
				return divaActive;
			}
		};
	}
}
