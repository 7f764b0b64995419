package com.renrovo.analytics;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;

public class VideoDataTracker implements IDisposable {
    @IInjector.Inject private IAnalyticsEventTracker tracker;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    
    private IDisposable videoDataSubscription;
    
    /**
     * Each VideoData item overwrites the generic arguments, so later tracked payloads carry the
     * most recent item's values.
     */
    public void start() {
        this.videoDataSubscription = this.videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData item) {
                VideoDataTracker.this.trackVideoData(item);
            }
        });
    }
    
    /**
     * Every key is set on each call, so no key keeps a value from an earlier item.
     */
    private void trackVideoData(VideoData data) {
        tracker.setGenerigArgument("assetId", orEmpty(data.AssetID));
        tracker.setGenerigArgument("videoId", orEmpty(data.videoid));
        tracker.setGenerigArgument("thumbnailUrl", orEmpty(data.thumbnailurl));
        tracker.setGenerigArgument("description", orEmpty(data.description));
        tracker.setGenerigArgument("lang", orEmpty(data.lang));
        tracker.setGenerigArgument("publicationDate", orEmpty(data.publicationDate));
        tracker.setGenerigArgument("section", orEmpty(data.section));
        tracker.setGenerigArgument("tournament", orEmpty(data.tournament));
        tracker.setGenerigArgument("eventId", orEmpty(data.eventID));
        tracker.setGenerigArgument("preroll", orEmpty(data.preroll));
        tracker.setGenerigArgument("postroll", orEmpty(data.postroll));
        tracker.setGenerigArgument("area", orEmpty(data.area));
        // assetState is an int written as decimal text, e.g. 2 becomes "2".
        tracker.setGenerigArgument("assetState", Integer.toString(data.assetState));
        tracker.setGenerigArgument("kind", orEmpty(data.kind));
        tracker.setGenerigArgument("category1", orEmpty(data.category1));
        tracker.setGenerigArgument("category2", orEmpty(data.category2));
        tracker.setGenerigArgument("category3", orEmpty(data.category3));
        tracker.setGenerigArgument("category4", orEmpty(data.category4));
        tracker.setGenerigArgument("category5", orEmpty(data.category5));
        tracker.setGenerigArgument("category6", orEmpty(data.category6));
        tracker.setGenerigArgument("category7", orEmpty(data.category7));
        tracker.setGenerigArgument("category8", orEmpty(data.category8));
        tracker.setGenerigArgument("category9", orEmpty(data.category9));
        tracker.setGenerigArgument("category10", orEmpty(data.category10));
        tracker.setGenerigArgument("videoTitle", orEmpty(data.title));
        // Only assetState 2 yields "live". Every other value, including 0, yields "on demand".
        tracker.setGenerigArgument("videoType", data.assetState == 2 ? "live" : "on demand");
        tracker.setGenerigArgument("videoSource", orEmpty(data.videosource));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void dispose() {
        // Does nothing if start was never called or dispose already ran.
        if (this.videoDataSubscription != null) {
            this.videoDataSubscription.dispose();
            this.videoDataSubscription = null;
        }
    }
}
