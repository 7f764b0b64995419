/*
 * Copies the fields of each VideoData item from an injected stream into the analytics tracker as
 * generic arguments. start subscribes and must run after injection has filled both fields. Every
 * item then rewrites the same fixed set of keys, so the tracker holds the latest video's values.
 * dispose ends the subscription.
 */
package com.renrovo.analytics;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;

public class VideoDataTracker implements IDisposable {
    @IInjector.Inject private IAnalyticsEventTracker tracker;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    
    /**
     * Null before start and after dispose.
     */
    private IDisposable videoDataSubscription;
    
    public void start() {
        this.videoDataSubscription = this.videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData item) {
                // The qualified this reaches the outer tracker from inside the anonymous observer.
                VideoDataTracker.this.trackVideoData(item);
            }
        });
    }
    
    private void trackVideoData(VideoData data) {
        // Each call overwrites the previous item's value under the same key, and the key set never
        // changes, so no stale keys from older items remain.
        tracker.setGenerigArgument("assetId", data.AssetID);
        tracker.setGenerigArgument("videoId", data.videoid);
        tracker.setGenerigArgument("thumbnailUrl", data.thumbnailurl);
        tracker.setGenerigArgument("description", data.description);
        tracker.setGenerigArgument("lang", data.lang);
        tracker.setGenerigArgument("publicationDate", data.publicationDate);
        tracker.setGenerigArgument("section", data.section);
        tracker.setGenerigArgument("tournament", data.tournament);
        tracker.setGenerigArgument("eventId", data.eventID);
        tracker.setGenerigArgument("preroll", data.preroll);
        tracker.setGenerigArgument("postroll", data.postroll);
        tracker.setGenerigArgument("area", data.area);
        // assetState is an int, so it is stored as its decimal text, e.g. 2 becomes "2".
        tracker.setGenerigArgument("assetState", Integer.toString(data.assetState));
        tracker.setGenerigArgument("kind", data.kind);
        tracker.setGenerigArgument("category1", data.category1);
        tracker.setGenerigArgument("category2", data.category2);
        tracker.setGenerigArgument("category3", data.category3);
        tracker.setGenerigArgument("category4", data.category4);
        tracker.setGenerigArgument("category5", data.category5);
        tracker.setGenerigArgument("category6", data.category6);
        tracker.setGenerigArgument("category7", data.category7);
        tracker.setGenerigArgument("category8", data.category8);
        tracker.setGenerigArgument("category9", data.category9);
        tracker.setGenerigArgument("category10", data.category10);
        tracker.setGenerigArgument("videoTitle", data.title);
        // Only assetState 2 counts as live; any other value, such as 1 or 0, gives "on demand".
        tracker.setGenerigArgument("videoType", data.assetState == 2 ? "live" : "on demand");
        tracker.setGenerigArgument("videoSource", data.videosource);
    }

    @Override
    public void dispose() {
        // The null check makes a second dispose, or one before start, do nothing.
        if (this.videoDataSubscription != null) {
            this.videoDataSubscription.dispose();
            this.videoDataSubscription = null;
        }
    }
}
