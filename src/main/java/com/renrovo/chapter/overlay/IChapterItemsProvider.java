package com.renrovo.chapter.overlay;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.commons.reactive.IObservable;

import java.util.List;

/**
 * The chapters of the video in time order, the current one, and the choice of a chapter.
 */
public interface IChapterItemsProvider {
    IObservable<List<ChapterItem>> onChapterItemChanges();

    IObservable<ChapterItem> onSelectedChapterItemChanges();

    void selectChapter(ChapterItem item);
}
