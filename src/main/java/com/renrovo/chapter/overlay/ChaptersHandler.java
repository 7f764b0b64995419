/*
 * Turns a pushed chapter collection into a sorted chapter list and tracks which chapter is current
 * during playback. After injection, created() filters and maps pushed chapters, re-reads and sorts
 * the whole collection on each change, publishes it, and installs this object as the player's
 * behavior selector. getBehavior then wraps the base behavior so player callbacks pass through
 * here: seeks promote a user-selected chapter, and time updates pick the current chapter and, when
 * trimmed chapters are enabled, narrow the reported timeline to it. Selection changes and list
 * changes go out on two separate subjects.
 */
package com.renrovo.chapter.overlay;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.data.GenericTimelineEntry;
import com.renrovo.models.DetailedChapter;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;
import com.renrovo.playback.viewmodels.TransformableCollection;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.Instant;

public class ChaptersHandler implements
        IChapterItemsProvider,
        IDisposable,
        IDivaPlayerBehavior<Instant>,
        IDivaPlayerBehaviorSelector<Instant> {

    /**
     * Milliseconds: while the first chapter is selected, playback more than 20 s before its begin
     * is sent back to that begin.
     */
    private static final long seekTolerance = 20000L;
    /**
     * Milliseconds a user-chosen chapter stays forced past its begin before position-based
     * detection takes over again.
     */
    private static final long targetSelectedTolerance = 10000L;

    @IInjector.Inject private IDivaPlayerBehaviorSelector<Instant> baseBehaviorSelector;
    @IInjector.Inject private IDivaPlayerControl<Instant> player;
    @IInjector.Inject private IPushEngineProxy pushEngineProxy;
    @IInjector.Inject private ISettingsProvider settingProvider;
    @IInjector.Inject private IColorsManager colorManager;
    @IInjector.Inject private ModuleChaptersConfig config;
    @IInjector.Inject private ILogger logger = NullLogger.instance;

    /**
     * Set by getBehavior; until then every player callback falls back to its default result
     * instead of delegating.
     */
    private IDivaPlayerBehavior<Instant> baseBehavior;

    private ISubject<ChapterItem> selectedItemChanges = new ReplaySubject<>(1);
    private ISubject<List<ChapterItem>> chapterItemsChanges = new ReplaySubject<>(1);

    private PushEngineSettings settings;
    private DivaCoreSettings divaCoreSettings;
    private IPushCollection<ChapterItem> chaptersCollection;
    private List<ChapterItem> chapterItems;
    private ChapterItem selectedItem;
    /**
     * forcingChapterItem holds a selection waiting for its seek; onSeekCalled moves it into
     * forcedChapterItem, which then overrides position-based detection until playback passes its
     * begin plus targetSelectedTolerance.
     */
    private ChapterItem forcedChapterItem;
    private ChapterItem forcingChapterItem;
    private IDisposable collectionSubscription;
    private boolean disposed;


    @IInjector.InjectCompleted
    protected void created() {
        this.settings = this.settingProvider.pull(PushEngineSettings.class);
        this.divaCoreSettings = this.settingProvider.pull(DivaCoreSettings.class);
        // Chapters without a title are skipped
        this.chaptersCollection = TransformableCollection.from(this.pushEngineProxy.getCollection("chapterType",
                DetailedChapter.class)).where(new Predicate<DetailedChapter>() {
                    @Override
                    public Boolean invoke(DetailedChapter chapter) {
                        return !chapter.body.Title.equals("");
                    }
                }).select(chapterFromTimelineEntry(this.colorManager));
        // Registering here makes the player ask getBehavior for its behavior, which is how this
        // object sits in front of the base behavior.
        this.player.setPlayerBehaviorSelector(this);
        // Each collection event triggers a full re-read and sort of the collection rather than
        // applying the individual change.
        this.collectionSubscription = Observables.from(this.chaptersCollection)
                .select(chapterItemsFromCollectionEvent)
                .subscribe(new Observer<List<ChapterItem>>() {
                    @Override
                    public void onNext(List<ChapterItem> value) {
                        setChapterItems(value);
                    }
                });
    }

    @Override
    public IObservable<List<ChapterItem>> onChapterItemChanges() {
        return this.chapterItemsChanges;
    }

    @Override
    public IObservable<ChapterItem> onSelectedChapterItemChanges() {
        return this.selectedItemChanges;
    }

    @Override
    public void selectChapter(ChapterItem item) {
        // A selection is ignored while an earlier one is still waiting for its seek to reach
        // onSeekCalled, so rapid selections cannot overwrite the pending chapter.
        if (item != null && this.forcingChapterItem == null) {
            this.forceChapterItem(item);
            // Published before seeking so listeners see the chosen chapter at once, not whatever
            // the old playback position maps to.
            this.setCurrentChapterItem(item);
            this.player.seek(item.getBegin());
        }
    }

    @Override
    public IDivaPlayerBehavior<Instant> getBehavior(VideoData videoData) {
        // Returns itself as a wrapper; the base behavior chosen for this video receives the
        // delegated calls.
        this.baseBehavior = this.baseBehaviorSelector.getBehavior(videoData);
        return this;
    }

    @Override
    public void onPlayerReady(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
        if (this.baseBehavior != null) {
            this.baseBehavior.onPlayerReady(player, timeResolver);
        }
    }

    @Override
    public void onPlayerSuspend(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
        if (this.baseBehavior != null) {
            this.baseBehavior.onPlayerSuspend(player, timeResolver);
        }
    }

    @Override
    public void onPlayerBuried(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
        if (this.baseBehavior != null) {
            this.baseBehavior.onPlayerBuried(player, timeResolver);
        }
    }

    @Override
    public void onPlayerResume(IDivaPlayerControl<Instant> divaPlayer, DivaPlayerContext<Instant> playerContext, PlayerStatus playerStatus, IDivaPlayerTimeResolver<Instant> timeResolver, boolean isLive, Long dvrSize) {
        if (this.baseBehavior != null) {
            this.baseBehavior.onPlayerResume(divaPlayer, playerContext, playerStatus, timeResolver, isLive, dvrSize);
        }
    }

    @Override
    public void onVideoEnded(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
        if (this.baseBehavior != null) {
            this.baseBehavior.onVideoEnded(player, timeResolver);
        }
    }

    @Override
    public Instant onSeekCalled(IDivaPlayerControl<Instant> player, Instant position, IDivaPlayerTimeResolver<Instant> timeResolver) {
        Instant result = position;
        if (this.baseBehavior != null) {
            // Runs before delegating, so from this seek on the pending selection is forced and
            // wins over the position-based lookup.
            this.forceChapterItemCheckOnSeek();
            result = this.baseBehavior.onSeekCalled(player, position, timeResolver);
        }
        return result;
    }

    @Override
    public boolean onCanPlay(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> timeResolver) {
        // Without a base behavior, playback is allowed.
        boolean result = true;
        if (this.baseBehavior != null) {
            result = this.baseBehavior.onCanPlay(player, timeResolver);
        }
        return result;
    }

    @Override
    public void setDvrType(int dvrType) {
        if (this.baseBehavior != null) {
            this.baseBehavior.setDvrType(dvrType);
        }
    }

    @Override
    public DivaPlayerContext<Instant> onUpdateTimes(IDivaPlayerControl<Instant> divaPlayer, DivaPlayerContext<Instant> context, IDivaPlayerTimeResolver<Instant> timeResolver) {
        DivaPlayerContext<Instant> result = context;
        if (this.baseBehavior != null) {
            result = this.baseBehavior.onUpdateTimes(divaPlayer, context, timeResolver);
            Instant ts = result.getStartPosition();
            Instant cp = result.getCurrentPosition();
            Instant le = result.getEndPosition();
            // Chapter tracking and trimming happen only while playing; otherwise the base start,
            // current and end positions pass through unchanged into the rebuilt context.
            if (divaPlayer.getPlayerStatus() == PlayerStatus.Playing) {
                this.forceValidateChapterItemOnTime(result.getCurrentPosition());
                // Expiry runs first so a forced chapter past its tolerance no longer masks the
                // position-based result.
                this.setCurrentChapterItem(this.computeCurrentTimeChapter(result.getCurrentPosition()));

                // This early return hands back the base context as is, skipping the rebuild below.
                if (this.chapterItems == null || this.chapterItems.size() <= 0 || this.selectedItem == null
                        || !divaCoreSettings.trimmedChapters) {
                    return result;
                }
                // Restrict the timeline to the selected chapter
                int index = this.chapterItems.indexOf(this.selectedItem);
                if (index >= 0) {
                    ts = this.selectedItem.getBegin();
                }
                // The last chapter has no successor, so it keeps the base end position.
                if (index >= 0 && index < this.chapterItems.size() - 1) {
                    le = this.chapterItems.get(index + 1).getBegin();
                }
                // Example: first chapter begins at 60000 ms; a current position of 30000 is below
                // 60000 - 20000 and seeks back to 60000, while 45000 is left alone.
                if (index == 0) {
                    Instant start = new Instant(ts.getMillis());
                    if (cp.getMillis() < start.getMillis() - seekTolerance) {
                        divaPlayer.seek(ts);
                    }
                }
            }
            // le fills both the third and fifth arguments; the original video start is carried
            // over from the base result.
            result = new DivaPlayerContext<>(ts, cp, le, result.getOriginalVideoStart(), le);
        }
        return result;
    }

    @Override
    public void dispose() {
        // Guarded so repeat calls do nothing; it needs created() to have run, since the
        // subscription is assigned there.
        if (!this.disposed) {
            this.disposed = true;
            this.collectionSubscription.dispose();
            this.selectedItemChanges.dispose();
            this.chapterItemsChanges.dispose();
        }
    }

    private void setCurrentChapterItem(ChapterItem candidate) {
        // Reference comparison: an equal but distinct instance is still published, and a change to
        // null is published too.
        if (selectedItem != candidate) {
            this.selectedItem = candidate;
            this.selectedItemChanges.onNext(selectedItem);
        }
    }

    private void setChapterItems(List<ChapterItem> value) {
        this.chapterItems = value;
        this.chapterItemsChanges.onNext(value);
    }

    /**
     * Scans the ascending list and keeps the last chapter whose begin is not after currentTime.
     * Example: begins 0, 60000 and 120000 with time 90000 give the second chapter; at exactly
     * 60000 the second also wins because isAfter is false. A forced chapter skips the scan; with
     * no list the result is null.
     */
    private ChapterItem computeCurrentTimeChapter(final Instant currentTime) {
        ChapterItem candidate = null;
        if (this.chapterItems != null && this.chapterItems.size() > 0) {
            if (this.forcedChapterItem == null) {
                for (ChapterItem item : this.chapterItems) {
                    if (item.getBegin().isAfter(currentTime)) {
                        break;
                    }
                    candidate = item;
                }
                // Before the first chapter's begin the scan finds nothing; trimmed mode then falls
                // back to the first chapter so trimming still has a chapter to work from,
                // otherwise null is returned.
                if (candidate == null && this.chapterItems.size() > 0 && divaCoreSettings.trimmedChapters) {
                    candidate = this.chapterItems.get(0);
                }
            } else {
                candidate = this.forcedChapterItem;
            }
        }
        return candidate;
    }

    /**
     * Clears any earlier forced chapter so it cannot linger alongside the new pending one.
     */
    private void forceChapterItem(ChapterItem item) {
        this.forcingChapterItem = item;
        this.forcedChapterItem = null;
    }

    /**
     * Consumes the pending selection; with none pending this clears the forced chapter, so a seek
     * not started by selectChapter returns to position-based detection.
     */
    private void forceChapterItemCheckOnSeek() {
        this.forcedChapterItem = this.forcingChapterItem;
        this.forcingChapterItem = null;
    }

    /**
     * Example: a forced chapter beginning at 60000 stays forced up to 70000 inclusive and is
     * dropped once currentTime reaches 70001.
     */
    private void forceValidateChapterItemOnTime(final Instant currentTime) {
        if (this.forcedChapterItem != null) {
            Instant tolerancedTime = this.forcedChapterItem.getBegin().plus(targetSelectedTolerance);
            if (currentTime.isAfter(tolerancedTime)) {
                this.forcedChapterItem = null;
            }
        }
    }

    /**
     * A missing TimeCode maps to instant 0; colours are taken from the manager at mapping time.
     */
    private static Func<DetailedChapter, ChapterItem> chapterFromTimelineEntry(final IColorsManager colorManager) {
        return new Func<DetailedChapter, ChapterItem>() {
            @Override
            public final ChapterItem invoke(DetailedChapter chapter) {
                return new ChapterItem(chapter.body.Subtitle, chapter.body.Title,
                        new Instant(chapter.TimeCode != null ? chapter.TimeCode.getMillis() : 0L),
                        colorManager.getColorViewModel());
            }
        };
    }

    private Predicate<GenericTimelineEntry> isChapterEntry = new Predicate<GenericTimelineEntry>(){
        @Override
        public Boolean invoke(GenericTimelineEntry value) {
            // True only for a non-null entry whose Type is exactly the string chapter.
            return value != null && value.Type != null && value.Type.equals("chapter");
        }
    };

    private Func<CollectionEvent<ChapterItem>, List<ChapterItem>> chapterItemsFromCollectionEvent = new Func<CollectionEvent<ChapterItem>, List<ChapterItem>>(){
        @Override
        public List<ChapterItem> invoke(CollectionEvent<ChapterItem> value) {
            // The event contents are ignored; the whole current collection is copied and sorted,
            // which the early break in computeCurrentTimeChapter relies on.
            List<ChapterItem> items = Iterables.monoFrom(chaptersCollection).toList();
            Collections.sort(items, new Comparator<ChapterItem>() {
                @Override
                public int compare(ChapterItem lhs, ChapterItem rhs) {
                    // Non-null items are ordered by begin; if either side is null the result is
                    // -1.
                    return lhs != null && rhs != null ? lhs.getBegin().compareTo(rhs.getBegin()) : -1;
                }
            });
            return items;
        }
    };


}
