/*
 * Holds the chapter list for binding and turns a chapter choice into an analytics event plus a
 * selection on the provider. It subscribes to the provider's list on construction and keeps that
 * subscription until dispose.
 */
package com.renrovo.chapter.viewmodels;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.chapter.overlay.IChapterItemsProvider;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters ("Chapters") for the chapters overlay; choosing a chapter seeks to it and is
 * tracked.
 */
public class ChaptersViewModel extends ViewModel {
    private final IChapterItemsProvider itemsProvider;
    private final IAnalyticsEventTracker tracker;
    private final IDisposable chaptersSubscription;
    /**
     * Empty until the provider first emits, so a bound list starts blank rather than null.
     */
    private List<ChapterItem> chapters = new ArrayList<>();

    public ChaptersViewModel(IChapterItemsProvider itemsProvider, IAnalyticsEventTracker tracker) {
        this.itemsProvider = itemsProvider;
        this.tracker = tracker;
        chaptersSubscription = itemsProvider.onChapterItemChanges().subscribe(new Observer<List<ChapterItem>>() {
            @Override
            public void onNext(List<ChapterItem> value) {
                // The whole list is replaced, and raising "Chapters" makes a binding on
                // getChapters read it again.
                chapters = value;
                raisePropertyChanged("Chapters");
            }
        });
    }

    public List<ChapterItem> getChapters() {
        return chapters;
    }

    /**
     * Serves as the guard of the SelectChapter command, so doSelectChapter is not reached with a
     * null item through the view binder.
     */
    public boolean canSelectChapter(ChapterItem item) {
        return item != null;
    }

    public void doSelectChapter(ChapterItem item) {
        tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsChapterClick(item.getTitle(), false)));
        itemsProvider.selectChapter(item);
    }

    @Override
    public void dispose() {
        // Stops list updates before the base view model is torn down.
        chaptersSubscription.dispose();
        super.dispose();
    }
}
