/*
 * View model for one video list. It downloads and parses the feed when the overlay for this view
 * is opened, and exposes the videos and whether the empty-list message shows. The constructor
 * picks a TDMF or MRSS parser and subscribes to overlay status events; when an action item named
 * prefix plus id arrives, a download runs on the thread pool and its result is delivered on
 * pollScheduler to setVideos. Download failures and parse failures both end as an empty list, with
 * a log entry. dispose releases both subscriptions.
 */
package com.renrovo.videolist.viewmodels;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.ActionItem;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.videolist.dataretrievers.VideoParserMRSS;
import com.renrovo.videolist.dataretrievers.VideoParserTdmf;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

public class VideoListViewModel
    extends ViewModel {
    private List<Video> videoList;
    private String url;
    private ICommand videoSelectedCommand;
    /**
     * Starts true, so the empty-list message shows until a non-empty list arrives.
     */
    private boolean emptyListVisibility;
    private String contentNotAvailableCaption;
    private IScheduler pollScheduler;
    private IProductLogger logger;
    private IPathComposer pathComposer;
    private IParser<Videos> parser;
    /**
     * videoSubscription listens for overlay events for the whole lifetime of the view model, and
     * singleSubscription holds the download started by the latest matching event.
     */
    private IDisposable singleSubscription, videoSubscription;
    private IAnalyticsEventTracker tracker;
    private String analyticBehavior;
    private String analyticTag;

    public VideoListViewModel(String feedUrl, IPathComposer pathComposer, final IScheduler pollScheduler,
        String tdmfBaseUrl, String tdmfEnvironment, String mrssBase, String feedFormat, String analyticBehavior,
        String analyticTag,
        final ICommand videoSelectedCommand,
        IProductLogger logger,
        final IOverlayStatusManager overlayStatusManager,
        IVocabulary vocabulary,
        final int id,
        final String prefix,
        final IAnalyticsEventTracker tracker) {
        this.url = feedUrl;
        this.emptyListVisibility = true;
        this.pollScheduler = pollScheduler;
        this.videoSelectedCommand = videoSelectedCommand;
        this.logger = logger;
        this.pathComposer = pathComposer;
        this.tracker = tracker;
        this.analyticBehavior = analyticBehavior;
        this.analyticTag = analyticTag;
        // Set during construction, before any view can bind, so the property change raised here
        // has no listener yet.
        setContentNotAvailableCaption(vocabulary.getWord("diva_novideoavailable"));
        // Only "tdmf", in any letter case, picks the TDMF parser; every other value, including an
        // unknown one, falls back to MRSS. A null feedFormat throws NullPointerException.
        if (feedFormat.equalsIgnoreCase("tdmf"))
            this.parser = new VideoParserTdmf(tdmfBaseUrl, tdmfEnvironment);
        else
            this.parser = new VideoParserMRSS(logger, mrssBase, pathComposer);
        videoSubscription = Observables.from(overlayStatusManager.getSubject()).subscribe(new Observer<ActionItem>() {
            @Override
            public void onNext(ActionItem item) {
                // Matches only the action item built for this view; with prefix "vl" and id 2,
                // only an item named "vl2" starts a download.
                if (item.getName().equals(prefix + id)) {
                    // The download runs on ThreadPoolScheduler so network work stays off
                    // pollScheduler, and observeOn moves the result back to pollScheduler before
                    // setVideos raises property changes.
                    singleSubscription = Observables.range(0L, 1L, ThreadPoolScheduler.instance).select(downloadVideos())
                        .observeOn(pollScheduler).subscribe(new Observer<Videos>() {
                            public void onNext(Videos videos) {
                                setVideos(videos.getListVideo());
                            }
                        });
                }
            }				
        });
    }

    /**
     * Fetches and parses the feed for one tick and always returns a Videos value, never null. The
     * tick value is not used. An empty url returns Videos.empty without any network call.
     */
    private Func<Long, Videos> downloadVideos() {
        return new Func<Long, Videos>() {
            public Videos invoke(Long tick) {
                Videos itemsToSelect;

                if (url.equals(""))
                    return Videos.empty;

                final HttpTextProvider httpTextProvider = new HttpTextProvider();
                final Exceptional<String> response = httpTextProvider.getContentUsingReadAll(pathComposer.compose(url));
                // A response with no value, for example when the HTTP read failed, is logged and
                // becomes an empty list, so parsing is skipped.
                if (!(response.hasValue())) {
                    logger.deliverLog(LoggingLevel.STANDARD,
                        "videoLists: error accessing or parsing the URL '" + url
                            + "', parameter: 'feedUrl', configuration section: 'videoLists'.",
                        "error",
                        "videolist");
                    itemsToSelect = Videos.empty;
                } else {
                    try {
                        itemsToSelect = parser.parse(response.value());
                        // An empty parse result is logged but still returned, so the view shows
                        // the empty-list message.
                        if (itemsToSelect.equals(Videos.empty)) {
                            logger.deliverLog(LoggingLevel.STANDARD,
                                "Error accessing or parsing the video list URL: '" + url + "' or empty video list",
                                "error",
                                "videolist");
                        }
                    } catch (IllegalArgumentException ex) {
                        logger.deliverLog(LoggingLevel.STANDARD,
                            "Error accessing or parsing the video list URL: '" + url + "'",
                            "error",
                            "videolist");

                        itemsToSelect = Videos.empty;
                    }
                }

                return itemsToSelect;
            }
        };
    }

    /**
     * Raises "Videos" first and then updates visibility, which raises its own event only if the
     * value changes. A null or zero-length list sets visibility to true.
     */
    private void setVideos(final List<Video> videos) {
        videoList = videos;
        raisePropertyChanged("Videos");

        setEmptyListVisibility(videoList == null || videoList.size() <= 0);
    }

    public List<Video> getVideos() {
        return this.videoList;
    }

    /**
     * Always allows opening, so every entry in the list can be selected.
     */
    public boolean canOpenVideo(final Video video) {
        return true;
    }

    /**
     * Does nothing when there is no command or the command refuses the video id. The click is
     * tracked before the command runs, so the event is recorded even if execute throws.
     */
    public void doOpenVideo(final Video video) {
        if (videoSelectedCommand != null)
            if (videoSelectedCommand.canExecute(video.getId())) {
                tracker
                    .track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoListItemClick(analyticBehavior, analyticTag, true)));
                videoSelectedCommand.execute(video.getId());
            }
    }

    public boolean getEmptyListVisibility() {
        return emptyListVisibility;
    }

    /**
     * Raises "EmptyListVisibility" only on a real change, so repeated empty results after the
     * first do not notify again.
     */
    private void setEmptyListVisibility(boolean emptyListVisibility) {
        if (this.emptyListVisibility != emptyListVisibility) {
            this.emptyListVisibility = emptyListVisibility;
            raisePropertyChanged("EmptyListVisibility");
        }
    }

    public String getContentNotAvailableCaption() {
        return contentNotAvailableCaption;
    }

    private void setContentNotAvailableCaption(String contentNotAvailableCaption) {
        // Compares by reference, not by equals, so an equal but distinct string still replaces the
        // caption and raises the event.
        if (this.contentNotAvailableCaption != contentNotAvailableCaption) {
            this.contentNotAvailableCaption = contentNotAvailableCaption;
            raisePropertyChanged("ContentNotAvailableCaption");
        }
    }

    /**
     * Calls the base dispose first, then releases the download and the status listener. Nulling
     * the fields makes a second dispose call skip both.
     */
    @Override
    public void dispose() {
        super.dispose();

        if (singleSubscription != null)
            singleSubscription.dispose();
        if (videoSubscription != null)
            videoSubscription.dispose();

        singleSubscription = videoSubscription = null;
    }
}
