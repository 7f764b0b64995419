package com.renrovo.chapter.viewmodels;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.chapter.overlay.IChapterItemsProvider;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observer;

import java.util.List;

/**
 * The chapters overlay: "Chapters" in time order, the "SelectedChapter", and the command that
 * plays a chapter.
 */
public class ChaptersViewModel extends ViewModel
{
	private final IChapterItemsProvider provider;
	private final IAnalyticsEventTracker tracker;
	private final IDisposable itemsSubscription;
	private final IDisposable selectedSubscription;
	private List<ChapterItem> chapters;
	private ChapterItem selectedChapter;

	public ChaptersViewModel(IChapterItemsProvider provider, IAnalyticsEventTracker tracker)
	{
		this.provider = provider;
		this.tracker = tracker;
		itemsSubscription = provider.onChapterItemChanges().subscribe(new Observer<List<ChapterItem>>()
		{
			@Override
			public void onNext(List<ChapterItem> value)
			{
				chapters = value;
				raisePropertyChanged("Chapters");
			}
		});
		selectedSubscription = provider.onSelectedChapterItemChanges().subscribe(new Observer<ChapterItem>()
		{
			@Override
			public void onNext(ChapterItem value)
			{
				selectedChapter = value;
				raisePropertyChanged("SelectedChapter");
			}
		});
	}

	public List<ChapterItem> getChapters()
	{
		return chapters;
	}

	public ChapterItem getSelectedChapter()
	{
		return selectedChapter;
	}

	public boolean canSelectChapter(ChapterItem item)
	{
		return item != null;
	}

	public void doSelectChapter(ChapterItem item)
	{
		tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsChapterClick(item.getTitle(), false)));
		provider.selectChapter(item);
	}

	@Override
	public void dispose()
	{
		itemsSubscription.dispose();
		selectedSubscription.dispose();
		super.dispose();
	}
}
