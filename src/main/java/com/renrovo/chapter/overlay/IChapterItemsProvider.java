package com.renrovo.chapter.overlay;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.commons.reactive.IObservable;

import java.util.List;

/**
 * The chapters of the video in time order, and the current one.
 */
public interface IChapterItemsProvider
{
	IObservable<List<ChapterItem>> onChapterItemChanges();

	IObservable<ChapterItem> onSelectedChapterItemChanges();

	/**
	 * Plays the video from the chapter's begin.
	 */
	void selectChapter(ChapterItem item);
}
