/*
 * Builds the marker layer of a playback timeline as a bindable view model. It turns a pushed
 * marker collection, or a separately supplied tick list, into lazily created
 * TimelineMarkersDrawable instances and signals rebinding through property-change events. When
 * multicam is enabled on a live asset, it listens to video data and then to player updates. On
 * each player-context update it picks one multicam marker to announce with a tooltip placed over
 * that marker's point on the timeline. The multicam collection, the tooltip busy flag and the
 * current marker are static, so every instance shares them, and dispose releases all
 * subscriptions.
 */
package com.renrovo.timeline.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.core.ActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.timeline.drawables.TimelineMarkersDrawable;
import com.renrovo.timeline.interfaces.ISkipStrategy;
import com.renrovo.timeline.models.MulticamMarker;
import com.renrovo.timeline.models.TimelineMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Instant;

public class MarkersViewModel extends ViewModel {
    /**
     * Runs the basic wiring first, then stores the tooltip collaborators. The action item is
     * looked up once here by id. The tooltip drawable is loaded from drawableSource, and its
     * intrinsic size later sets the tooltip offset.
     */
    public MarkersViewModel(Resources resources, IPushCollection<TimelineMarker> collection,
                            ISkipStrategy<TimelineMarker> skipLogic, int layout,
                            int drawableSource, ICommand multicamCommand, INotificationManager notificator,
                            IObservable<VideoData> videodata, IDivaPlayerControl<Instant> divaPlayer,
                            IActionItemStore actionItemStore, String actionItemId, boolean multicamEnable,
                            boolean isMulticamLive, boolean tick,Context context,String controlbarTimelineFg) {
        this(resources, collection, videodata, divaPlayer, multicamEnable, isMulticamLive, tick,controlbarTimelineFg);
        this.mSkipLogic = skipLogic;
        this.multicamCommand = multicamCommand;
        this.notificator = notificator;
        this.resource= drawableSource;
        this.layout = layout;
        this.actionStore = actionItemStore;
        this.actionItem = this.actionStore.get(actionItemId);
        this.tooltipsDraawable = resources.getDrawable(drawableSource);
        this.context = context;

    }
    public MarkersViewModel(Resources resources, IPushCollection<TimelineMarker> collection,
                            IObservable<VideoData> videodata, IDivaPlayerControl<Instant> divaPlayer, boolean multicamEnable, boolean isMulticamLive, boolean tick,String controlbarTimelineFg) {
		super();

		mResources = resources;
		mCollection = collection;
		// Static, so every instance created afterwards overwrites this flag for all instances.
		MarkersViewModel.multicamEnabled = multicamEnable;
        this.controlbarTimelineFg = controlbarTimelineFg;

   		this.tick = tick;
        // In tick mode the pushed collection is not observed, and markers arrive only through
        // refreshMarkersTicks.
        if( mCollection != null && !tick) {
        	mCollectionSubscription = Observables.from(mCollection).subscribe(new Observer<CollectionEvent<TimelineMarker>>() {
                @Override
                public void onNext(CollectionEvent<TimelineMarker> p1) {
                    refreshMarkers();
                }
            });
        }
        // Unless both flags are set, no video data or player subscriptions exist, so no tooltips
        // are triggered from this instance.
        if(MarkersViewModel.multicamEnabled && isMulticamLive){

            mVideoDataSubscription = Observables.from(videodata).subscribe(new Observer<VideoData>() {
                @Override
                public void onNext(final VideoData vd) {

                    // Each VideoData value replaces the previous player subscription, which is
                    // kept for dispose.
                    if (mPlayerSubscription != null) mPlayerSubscription.dispose();
                    // Only player values equal to "PlayerContext" pass, and each is replaced by
                    // the player's context as read at that moment.
                    mPlayerSubscription = Observables.from(divaPlayer)
                            .where(isPlayerContext)
                            .select(playerContext(divaPlayer))
                            .subscribe(new Observer<DivaPlayerContext<Instant>>() {
                                @Override
                                public void onNext(DivaPlayerContext<Instant> pc) {
                                    // A dvrType of 3 is passed as the DVR flag, and that flag
                                    // turns both checks into no-ops. The passing-position check
                                    // runs on every context, but the newest-marker check runs only
                                    // when assetState is 2.
                                    checkTooltipPassThrough(pc, vd.dvrType == 3);
                                    if (vd.assetState == 2) {

                                        // Passi il valore di dvr
                                        checkForTooltipLive(pc, vd.dvrType == 3);
                                    }
                                }

                            });
                }

            });
        }

    }

    /**
     * Shared by all instances and read by both tooltip checks on every player update.
     */
    public static void setCollectionMulticam(IPushCollection<MulticamMarker> collectionMulticam) {
        myMulticamMarkerCollection = collectionMulticam;
    }
    public static void setWidthTimelineSubject(IObservable<Integer> widthTimelineObservable){
        widthSubject = widthTimelineObservable;
    }
	@Override
	public void dispose() {
		// Makes repeated calls no-ops.
		if (mDisposed) return;
		mDisposed = true;
		if (mCollectionSubscription != null) mCollectionSubscription.dispose();
        if (collectionMulticamMarkerSubscription != null) collectionMulticamMarkerSubscription.dispose();
        if (mVideoDataSubscription != null) mVideoDataSubscription.dispose();
        if (mPlayerSubscription != null) mPlayerSubscription.dispose();
        mVideoDataSubscription = null;
        mPlayerSubscription = null;
		mCollectionSubscription = null;
        collectionMulticamMarkerSubscription = null;
		// With the collection cleared, getDrawable returns null and refreshMarkers does nothing
		// from here on.
		mCollection = null;
		mDrawable = null;
	}
    public int getViewLocationX() { return x; }
    public int getViewLocationY() { return y; }
    public int getViewWidth() { return width; }

    /**
     * X and width changes re-run updateTooltipsMarker so a shown tooltip follows the timeline,
     * while a Y change alone only raises its event.
     */
    public void setViewLocationX(int value) { if (x != value) { x = value; raisePropertyChanged("ViewLocationX"); updateTooltipsMarker();} }
    public void setViewWidth(int value) { if (width != value) { width = value; raisePropertyChanged("ViewWidth"); updateTooltipsMarker();} }
    public void setViewLocationY(int value) { if (y != value) { y = value; raisePropertyChanged("ViewLocationY");} }


    /**
     * Drops the cached drawable so that the next getDrawable call rebuilds it from the
     * collection's current contents.
     */
    private void refreshMarkers() {
        if (mCollection != null) {
            setDrawable();
        }
    }

    /**
     * Replaces the tick list and invalidates the tick drawable, and bindings then fetch the
     * rebuilt one through getDrawableTick.
     */
    public void refreshMarkersTicks(List<TimelineMarker> collection){
        tickMarkers = collection;
        setDrawableTick();
    }
    private void setDrawable() {
        mDrawable = null;
        raisePropertyChanged("Drawable");
    }

	/**
	 * Builds from a list snapshot of the collection with an empty foreground string. The same
	 * instance is returned until setDrawable clears it.
	 */
	public Drawable getDrawable() {
        if (mCollection == null) return null;
		if (mDrawable == null) {
            mDrawable = new TimelineMarkersDrawable(Iterables.monoFrom(mCollection).toList(), mResources, mSkipLogic,context,"");
		}

        return mDrawable;
	}
    private void setDrawableTick() {
        mDrawableTick = null;
        raisePropertyChanged("DrawableTick");
    }
    public Drawable getDrawableTick() {
        // An empty tick list yields no drawable. Otherwise the drawable is built once with the
        // controlbar foreground and cached until the next refreshMarkersTicks.
        if (tickMarkers.size() == 0) return null;
        if (mDrawableTick == null) {
            mDrawableTick = new TimelineMarkersDrawable(tickMarkers, mResources, mSkipLogic,context,controlbarTimelineFg);
        }

        return mDrawableTick;
    }

    private Drawable mDrawable;
    private Drawable mDrawableTick;
    private Resources mResources;
    private IPushCollection<TimelineMarker> mCollection;
    private ISkipStrategy<TimelineMarker> mSkipLogic;
    private String controlbarTimelineFg;
    private IDisposable mCollectionSubscription;
    private ICommand multicamCommand;
    private INotificationManager notificator;
    private IActionItemStore actionStore;
    private ActionItem actionItem;
    private int resource;
    private int layout;
    private Drawable tooltipsDraawable;
    private int width;
    private int x;
    private int y;
    private boolean tick;
    private boolean mDisposed;

    private IDisposable collectionMulticamMarkerSubscription;
    private IDisposable mVideoDataSubscription;
    private IDisposable mPlayerSubscription;
    static private IPushCollection<MulticamMarker> myMulticamMarkerCollection;

    /**
     * Filters the player's String notifications so that only "PlayerContext" ones reach the
     * tooltip checks.
     */
    private static Predicate<String> isPlayerContext = new Predicate<String>() {
        @Override
        public final Boolean invoke(String it) {
            return it != null && it.equals("PlayerContext");
        }
    };

    static private IObservable<Integer> widthSubject;
    private int posX = 0;
    private int posY = 0;
    private List<MulticamMarker> multicamMakersTemp= new ArrayList<MulticamMarker>();
    private List<MulticamMarker> collectionMulticam = new ArrayList<MulticamMarker>();
    private List<TimelineMarker> tickMarkers = new ArrayList<TimelineMarker>();
    private Context context;
    /**
     * Static, so only one tooltip can be up at a time across all instances. The notification's
     * completion callback clears it.
     */
    private static boolean isBusy = false;
    private final static int time_out_tooltips = 4000;
    private static boolean multicamEnabled;
    /**
     * Static: the last marker shown by any instance, sent by doMulticam and followed by
     * updateTooltipsMarker.
     */
    private static MulticamMarker currentMarker;
    /**
     * Ids already taken by retryCompleteArray, so the live check looks at each marker id once per
     * instance.
     */
    private Set<String> multicamMarkersProcessed = new HashSet<String>();
    /**
     * Ids already chosen for a tooltip, shared by both checks so that no id is announced twice by
     * this instance.
     */
    private Set<String> multicamMarkerShown = new HashSet<String>();
    /**
     * Each call takes only markers unseen by earlier calls, sorts them newest first and picks the
     * first one not shown whose platforms are accepted. Because retryCompleteArray marks every new
     * id as processed, a marker skipped now is never reconsidered here. The id is recorded as
     * shown before showTooltipsMarker runs, so a marker blocked by a busy tooltip or a zero width
     * is not retried.
     */
    private void checkForTooltipLive(DivaPlayerContext<Instant> pc,boolean isDVR) {
        if (!isDVR){
            collectionMulticam = Iterables.monoFrom(myMulticamMarkerCollection).toList();
            multicamMakersTemp =  retryCompleteArray(collectionMulticam,multicamMarkersProcessed);

            // Newest markers first
            Collections.sort(multicamMakersTemp, new Comparator<MulticamMarker>() {
                @Override
                public int compare(MulticamMarker o1, MulticamMarker o2) {
                    return o2.getTime().compareTo(o1.getTime());
                }
            });
            MulticamMarker marker = Iterables.monoFrom(multicamMakersTemp).where(markerNotShownAndPlatformsAccepted(multicamMarkerShown)).firstOrDefault();
            if (marker!=null){

                multicamMarkerShown.add(marker.getId());
                showTooltipsMarker(marker);
            }

        }
    }
    /**
     * Chooses the first marker, in collection order, whose time lies strictly within 1000 ms on
     * either side of the position. For example, a marker at 60000 matches positions 59001 to
     * 60999, while 59000 and 61000 fail. The shown set keeps it from firing again on later ticks
     * inside that window.
     */
    private void checkTooltipPassThrough(DivaPlayerContext<Instant> pc,boolean isDVR) {
        if (!isDVR){
            long millis = pc.getCurrentPosition().getMillis();
            if (myMulticamMarkerCollection !=null) {
                MulticamMarker marker = Iterables.monoFrom(myMulticamMarkerCollection).where(isInRange(millis,1000,1000)).where(markerNotShownAndPlatformsAccepted(multicamMarkerShown)).firstOrDefault();
                if (marker!=null){
                    multicamMarkerShown.add(marker.getId());
                    showTooltipsMarker(marker);
                }

            }
        }
    }

    /**
     * Returns the entries whose id is absent from the set, in input order, adding each id as it
     * goes. The caller's set is therefore mutated, and an id repeated within one list is kept only
     * at its first occurrence.
     */
    private List<MulticamMarker> retryCompleteArray(List<MulticamMarker> array, Set<String> setOfProcessedMarker) {
        List<MulticamMarker> local = new ArrayList<MulticamMarker>();;
        for (int i=0;i<array.size();i++){
            if (!setOfProcessedMarker.contains(array.get(i).getId())){
                 local.add(array.get(i));
                 setOfProcessedMarker.add(array.get(i).getId());
            }
        }
        return local;
    }


    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        if (this.posY != posY) {
            this.posY = posY;
            raisePropertyChanged("PosY");
        }

    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        if (this.posX != posX) {
            this.posX = posX;
            raisePropertyChanged("PosX");
        }
    }

    /**
     * Sends the static currentMarker, which is the last marker shown by any instance, or null if
     * none has been shown yet.
     */
    public void doMulticam() {
        if (multicamCommand!=null){
            multicamCommand.execute(currentMarker);
        }

    }

    public boolean canMulticam() {
        return true;
    }
    /**
     * Shows a tooltip only when none is busy and the view width is non-zero, and returns true in
     * that case. isBusy is set before the notification starts and is cleared only by its
     * completion callback.
     */
    private boolean showTooltipsMarker(final MulticamMarker marker2){
        boolean value = false;
        if (!isBusy){
            int width_timeline = getViewWidth();
            if (width_timeline!=0) {
                currentMarker = marker2;
                isBusy = true;
                // Centres the tooltip over the marker's share of the width. For example, a width
                // of 1000, a position of 0.25, a 40-pixel-wide drawable and a view X of 10 give
                // 250 - 20 + 10 = 240. The Y value puts the tooltip's bottom edge at the view's
                // top.
                int new_x = (int) (width_timeline * marker2.getPosition() - (tooltipsDraawable.getIntrinsicWidth() / 2)) + getViewLocationX();
                setPosX(new_x);
                setPosY(getViewLocationY() - tooltipsDraawable.getIntrinsicHeight());
                notificator.setParameters(actionItem);
                notificator.showWithTimeout(time_out_tooltips, new INotificationManager.OnTooltipsComplete() {
                    @Override
                    public void onTooltipsComplete() {
                        isBusy = false;
                    }
                });
                value = true;
            }
        }
        return value;
    }

    /**
     * Recomputes the same placement for currentMarker and skips the work when there is no marker,
     * the width is zero or no drawable is loaded. currentMarker is not cleared on timeout, so the
     * position keeps tracking the last marker shown.
     */
    private void updateTooltipsMarker(){
        int width_timeline = getViewWidth();
        MulticamMarker marker = currentMarker;
        if (marker!=null && width_timeline!=0 && tooltipsDraawable!=null){
            int new_x = (int) (width_timeline*marker.getPosition()- (tooltipsDraawable.getIntrinsicWidth()/2))+getViewLocationX();
            setPosX(new_x);
            setPosY(getViewLocationY()-tooltipsDraawable.getIntrinsicHeight());
        }
    }


    /**
     * The predicate holds the set itself rather than a copy, so ids added later are honoured by
     * the same predicate.
     */
    private static Predicate<MulticamMarker> markerNotShownAndPlatformsAccepted(final Set<String> multicamMarkerShown) {

        return new Predicate<MulticamMarker>() {
                    @Override
                    public final Boolean invoke(MulticamMarker it) {
                return !multicamMarkerShown.contains(it.getId()) && it.isMulticamPlatformsAccepted();
            }
        };
    }
    /**
     * Both bounds are exclusive, and null markers are rejected before their time is read.
     */
    private static Predicate<MulticamMarker> isInRange(final long diva_player_time, final int limitToLeft, final int limitToRight){
        return new Predicate<MulticamMarker>() {
            @Override
            public Boolean invoke(MulticamMarker it) {
                return it != null &&
                        (it.getTime().getMillis() - limitToLeft < diva_player_time
                            && diva_player_time < it.getTime().getMillis() + limitToRight);
            }
        };
    }


    /**
     * Ignores the emitted string and reads the player's context at the moment the value arrives.
     */
    private static Func<String, DivaPlayerContext<Instant>> playerContext(final IDivaPlayerControl<Instant> player) {

        return new Func<String, DivaPlayerContext<Instant>>() {
            @Override
            public final DivaPlayerContext<Instant> invoke(String it) {
                return player.getPlayerContext();
            }
        };
    }
}
