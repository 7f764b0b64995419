/*
 * Wraps one ExoPlayer instance behind the IMediaPlayer interface, turning its state changes,
 * renderer callbacks and errors into PlayerInfo status events and the external IMediaPlayer
 * listener calls. setDataSource picks a RendererBuilder from a format string, and prepareAsync
 * runs it once; onRenderers then stores the renderers, publishes the audio track list and prepares
 * the player. startAt waits until the player is READY and reports a non-negative position, and
 * only then does playReady attach the surface, capture the stream start offset and seek. From then
 * on, every position this class reports or accepts is relative to that offset. Subtitle text
 * arrives through onText and is drawn in a SubtitleView that the constructor adds to a
 * RelativeLayout.
 */
package renrovo.playback.exoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.reactive.CompositeDisposable;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.commons.reactive.Tuple;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.MediaTrackingParameters;
import com.renrovo.playback.PlayerInfo;
import com.renrovo.playback.TrackInfo;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;
import com.renrovo.util.DivaUtil;

import renrovo.exoplayer.DashRendererBuilder;
import renrovo.exoplayer.ExtractorRendererBuilder;
import renrovo.exoplayer.HlsRendererBuilder;
import renrovo.exoplayer.SmoothStreamingRendererBuilder;
import renrovo.exoplayer.SmoothStreamingTestMediaDrmCallback;
import renrovo.exoplayer.UnsupportedDrmException;
import renrovo.exoplayer.WidevineTestMediaDrmCallback;
import renrovo.exoplayer.library.Ac3PassthroughAudioTrackRenderer;
import renrovo.exoplayer.library.AdaptiveStreamingSettings;
import renrovo.exoplayer.library.DummyTrackRenderer;
import renrovo.exoplayer.library.ExoPlaybackException;
import renrovo.exoplayer.library.ExoPlayer;
import renrovo.exoplayer.library.MediaCodecAudioTrackRenderer;
import renrovo.exoplayer.library.MediaCodecTrackRenderer;
import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.MultiTrackSource;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.exoplayer.library.VideoSurfaceView;
import renrovo.exoplayer.library.audio.AudioTrack;
import renrovo.exoplayer.library.chunk.ChunkSampleSource;
import renrovo.exoplayer.library.chunk.Format;
import renrovo.exoplayer.library.chunk.MultiTrackChunkSource;
import renrovo.exoplayer.library.drm.StreamingDrmSessionManager;
import renrovo.exoplayer.library.extractor.mp4.Mp4Extractor;
import renrovo.exoplayer.library.hls.HlsSampleSource;
import renrovo.exoplayer.library.metadata.MetadataTrackRenderer;
import renrovo.exoplayer.library.text.CaptionStyleCompat;
import renrovo.exoplayer.library.text.SubtitleView;
import renrovo.exoplayer.library.text.TextRenderer;
import renrovo.exoplayer.library.upstream.DefaultBandwidthMeter;
import renrovo.exoplayer.library.util.PlayerControl;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The class implements the renderer, DRM, load, bandwidth and text callback interfaces itself, so
 * the builders can pass this object as their event listener. Most of those callbacks are empty.
 * The error callbacks only publish a D3_ERROR PlayerInfo, and onPlayerError and onRenderersError
 * also notify the internal Listeners.
 */
@SuppressWarnings("unused")
public class DivaExoplayer implements IMediaPlayer, Ac3PassthroughAudioTrackRenderer.EventListener, ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener, MediaCodecVideoTrackRenderer.EventListener, ChunkSampleSource.EventListener, StreamingDrmSessionManager.EventListener, HlsSampleSource.EventListener,TextRenderer,DefaultBandwidthMeter.EventListener {

    /**
     * Multiplied by the shorter screen side in getCaptionFontSize. For example, a 1080-pixel side
     * gives 1080 * 0.0533 ≈ 57.6 pixels.
     */
    private static final float CAPTION_LINE_HEIGHT_RATIO = 0.0533f;

    // Renderer index constants

    public static String VERSION_EXOPLAYER = "Exoplayer v1.3.3_d3";
    /**
     * Renderer slot indices into the renderer, trackNames, multiTrackSources and selectedTracks
     * arrays. These must stay 0..4, because each array is sized by RENDERER_COUNT and onRenderers
     * reads renderers[i] for every index below it.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_TIMED_METADATA = 3;
    public static final int TYPE_DEBUG = 4;
    public static final int RENDERER_COUNT = 5;

    // Track select state constants

    public static final int DISABLED_TRACK = -1;

    // Player state constants

    public static final int STATE_IDLE = ExoPlayer.STATE_IDLE;
    public static final int STATE_PREPARING = ExoPlayer.STATE_PREPARING;
    public static final int STATE_BUFFERING = ExoPlayer.STATE_BUFFERING;
    public static final int STATE_READY = ExoPlayer.STATE_READY;
    public static final int STATE_ENDED = ExoPlayer.STATE_ENDED;

    /**
     * Build lifecycle values. IDLE is the state at start and after release or an error, BUILDING
     * is the state while prepareAsync waits for the builder, and BUILT is the state after
     * onRenderers. Both push methods do nothing unless the state is BUILT.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;
    /**
     * Read only when setDataSource creates the HLS builder, so it must be set before that call to
     * have an effect.
     */
    private int mApplicativeLiveBackOff;

    /**
     * Monitor taken by the listener setters, the callback helpers that read the prepared listener,
     * the builder assignment and a few getters.
     */
    private Object mPropertiesLock = new Object();

    /**
     * Becomes true at the end of playReady. From then on, a READY state with play-when-ready set
     * emits D3_PLAY; before that, READY only feeds the state subject.
     */
    private boolean playReady;

    // Public methods to select Audio-CC-Levels tracks
    public void selectTrack(int type, int id){
        selectedTracks[type] = id;
        if(type == 0)
            pushSurfaceAndVideoTrack(false);
        else {
            pushTrackSelection(type, true);
            if(type == TYPE_TEXT){
                if(id == DISABLED_TRACK){
                    processText(null);
                }
            }
        }

    }

    /**
     * Holds only the latest PlayerInfo. Every status event in this class goes through
     * setPlayerInfo into this subject.
     */
    private ISubject<PlayerInfo> mStatusSubject;
    /**
     * Emits true when onRenderers has assigned audioRenderer. setVolume waits on it when it is
     * called before that point.
     */
    private ISubject<Boolean> audioReady;

    /**
     * Notified at the end of the first prepareAsync and again in release.
     */
    private List<IMediaPlayerLifecycleWatcher> watchers;
    private List<TrackInfo> trackInfos;
    /**
     * Receives the READY state only while play-when-ready is set, from the logging listener. It is
     * the source of observableVideoReady.
     */
    private ReplaySubject<Integer> subjectExoplayerState;
    /**
     * Latest audio track name requested through setCurrentAudioName. The constructor's
     * subscription turns it into a track selection.
     */
    private ReplaySubject<String> subjectSelectionAudioTrack;
    /**
     * Emits true each time populateTrackInfo replaces the audio track list.
     */
    private ReplaySubject<Boolean> subjectTrackInfoReady;

    /**
     * Set by pause and cleared by the next startAt, which then emits D3_RESUME.
     */
    private boolean paused;

    private IProductLogger logger;

    private Context context;
    private int rendererBuildingState;
    /**
     * Callback of the build in progress. It is cancelled when a new build starts or on release, so
     * results from an older build are dropped.
     */
    private InternalRendererBuilderCallback builderCallback;
    private RendererBuilder rendererBuilder;

    public MetadataTrackRenderer.MetadataRenderer<Map<String, Object>> getId3MetadataRenderer() {
        return new MetadataTrackRenderer.MetadataRenderer<Map<String, Object>>() {
            @Override
            public void onMetadata(Map<String, Object> metadata) {
            }
        };
    }

    /**
     * Chosen in setDataSource according to the format string. Its result must come back through
     * the given callback, either during the call or later.
     */
    public interface RendererBuilder {
        public void buildRenderers(DivaExoplayer player, RendererBuilderCallback callback);
    }

    /**
     * The arrays passed to onRenderers are indexed by the TYPE_ constants. Null arrays and null
     * entries are accepted and normalized by DivaExoplayer.onRenderers.
     */
    public interface RendererBuilderCallback {

        public void onRenderers(String[][] trackNames, MultiTrackSource[] multiTrackSources,
                                TrackRenderer[] renderers);

        public void onRenderersError(Exception e);

    }

    public interface TextListener {
        void onText(String text);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(Map<String, Object> metadata);
    }

    /**
     * Internal listeners. They receive deduplicated state changes from maybeReportPlayerState, and
     * errors from onPlayerError and onRenderersError.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);
        void onError(Exception e);
    }

    /**
     * Copy-on-write, so that a listener added during prepareAsync does not disturb an iteration
     * already in progress.
     */
    private CopyOnWriteArrayList<Listener> listeners;
    private Handler mainHandler;
    private ExoPlayer player;
    private PlayerControl playerControl;
    /**
     * Last state and flag passed to the Listeners. maybeReportPlayerState notifies only when one
     * of them differs.
     */
    private int lastReportedPlaybackState;
    private boolean lastReportedPlayWhenReady;

    /**
     * Set once by setDisplay and sent to the video renderer as MSG_SET_SURFACE by
     * pushSurfaceAndVideoTrack.
     */
    private Surface surface;
    private VideoSurfaceView surfaceView;
    private TrackRenderer videoRenderer;
    private TrackRenderer audioRenderer;
    private TrackRenderer textRenderer;



    /**
     * Per-type track names and track sources from the builder, stored by onRenderers.
     * pushTrackSelection reads multiTrackSources.
     */
    private String[][] trackNames;
    private MultiTrackSource[] multiTrackSources;
    /**
     * Selected track index per type. Java initializes every entry to 0, so the first track of each
     * type is used until selectTrack changes it.
     */
    private int[] selectedTracks;

    /**
     * Set from selectCC on the UI thread. While true, onTextInternal hides the subtitle instead of
     * showing the text.
     */
    private boolean isCCDisabled;

    private boolean playerPrepared;

    /**
     * External IMediaPlayer listeners, written under mPropertiesLock. The call helpers copy each
     * one into a local before the null check, so a concurrent reset to null cannot slip in between
     * the check and the call.
     */
    private IMediaPlayer.OnBufferingUpdateListener extBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener extCompletionListener;
    private IMediaPlayer.OnErrorListener extErrorListener;
    private IMediaPlayer.OnInfoListener extInfoListener;
    private IMediaPlayer.OnPreparedListener extPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener extSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener extVideoSizeChangedListener;

    /**
     * Passed to the HLS builder. setDisplay writes the view's rendering size into it.
     */
    private AdaptiveStreamingSettings adaptiveStreamingSettings;

    private boolean CCAvailable;
    private boolean isCCAvailableNotified;

    private static final String TAG = "VIDEO";
    private SubtitleView subtitle;
    private RelativeLayout relSubtitle;
    private CaptionStyleCompat captionStyle;
    /**
     * Polls the player position every 100 ms, starting at once. Each tick's value is discarded and
     * replaced by the current position.
     */
    private IObservable<Integer> observablePosition;
    /**
     * Pairs a READY state with the first non-negative position. startAt and the audio-name
     * subscription use it as the signal that video playback can begin.
     */
    private Observable<Tuple.Pair<Integer,Integer>> observableVideoReady;

    /**
     * Subscription for name-based audio track selection. release disposes it.
     */
    private IDisposable subscriptionAudioTrack;
    private boolean limited;

    /**
     * Holds the pending wait that startAt sets up. It is disposed after the first playReady it
     * triggers, and again by release.
     */
    private CompositeDisposable compositeSubscription = new CompositeDisposable();

    /**
     * Uses the shorter screen side, so the caption size is the same in portrait and landscape,
     * with a floor of 13. For example, 720x1280 gives 720 * 0.0533 ≈ 38.4, and a 200-pixel side
     * gives 10.66, which becomes 13.
     */
    private float getCaptionFontSize(){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        return Math.max(13,Math.min(width,height) * CAPTION_LINE_HEIGHT_RATIO);
    }

    /**
     * root must contain a RelativeLayout with the id idRelSubtitle. findViewById returns null when
     * the view is absent, and addView below would then throw.
     */
    public DivaExoplayer(Context context, IProductLogger logger, int idRelSubtitle, boolean isLimited, ViewGroup root, AdaptiveStreamingSettings adaptiveStreamingSettings) {
        this.logger = logger;
        this.context = context;
        // Five renderer slots, one per TYPE_ constant. Registering this object as a listener
        // routes onPlayerStateChanged and onPlayerError here.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        player.addListener(this);

        playerControl = new PlayerControl(player);
        // A Handler created with no arguments binds to the looper of the constructing thread.
        // Android throws if that thread has no looper.
        mainHandler = new Handler();
        listeners = new CopyOnWriteArrayList<Listener>();
        selectedTracks = new int[RENDERER_COUNT];
        lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        // Each ReplaySubject is created with a buffer of one, keeping only the most recent value.
        mStatusSubject = new ReplaySubject<>(1);
        audioReady = new ReplaySubject<>(1);
        watchers = new ArrayList<IMediaPlayerLifecycleWatcher>();
        trackInfos = new ArrayList<TrackInfo>();
        subjectExoplayerState = new ReplaySubject<Integer>(1);
        subjectSelectionAudioTrack = new ReplaySubject<String>(1);
        subjectTrackInfoReady = new ReplaySubject<Boolean>(1);
        this.adaptiveStreamingSettings = adaptiveStreamingSettings;

        // Creating the subtitle object
        subtitle = new SubtitleView(context);
        relSubtitle = (RelativeLayout)root.findViewById(idRelSubtitle);
        // The subtitle stays hidden until onTextInternal receives non-empty text while captions
        // are enabled.
        subtitle.setVisibility(View.INVISIBLE);
        relSubtitle.addView(subtitle);
        float captionFontPixel = getCaptionFontSize();

        // Creating the default style object
        captionStyle = CaptionStyleCompat.DEFAULT;
        subtitle.setStyle(captionStyle);
        subtitle.setTextSize(captionFontPixel);

        // Each tick is mapped to the raw player position, which has no offset applied.
        observablePosition = Observables.interval(0, 100, TimeUnit.MILLISECONDS).select(new Func<Long, Integer>() {
            @Override
            public Integer invoke(Long tick) {
                return playerControl.getCurrentPosition();
            }
        });

        // Keeps only READY states and combines them with the first non-negative position. Because
        // of take(1), later READY states are paired with that same first position.
        observableVideoReady = Observables.from(subjectExoplayerState)
                .where(new Func<Integer, Boolean>() {
                    @Override
                    public Boolean invoke(Integer state) {
                        return state == ExoPlayer.STATE_READY;
                    }
                })
                .combineLatest(Observables.from(observablePosition)
                        .where(new Func<Integer, Boolean>() {
                            @Override
                            public Boolean invoke(Integer position) {
                                return position >= 0;
                            }
                        }).take(1));


        // Each distinct requested name is combined with the first track-list signal and the first
        // video-ready pair. A name set early is therefore applied only once the tracks exist and
        // video is ready, and later names apply immediately. The same name repeated in a row is
        // ignored.
        subscriptionAudioTrack = Observables.from(Observables.asObservable(subjectSelectionAudioTrack).distinctUntilChanged())
        .combineLatest(Observables.asObservable(subjectTrackInfoReady).take(1))
        .combineLatest(observableVideoReady.take(1))
        .subscribe(new Observer<Tuple.Pair<Tuple.Pair<String, Boolean>, Tuple.Pair<Integer, Integer>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onNext(Tuple.Pair<Tuple.Pair<String, Boolean>, Tuple.Pair<Integer, Integer>> valueAudioAndTracks) {
                // Works on the copy returned by getTrackInfos, not on the shared list.
                List<TrackInfo> trackInfos = getTrackInfos();
                if (trackInfos == null) return;
                boolean okChangingTrack = false;
                for (TrackInfo trackInfo : trackInfos) {
                    if (trackInfo.type == TrackInfo.TrackType.Audio) {
                        // Matching ignores case, and the first audio track that matches wins. For
                        // example, a requested "ENG" selects a track named "eng". Tracks with a
                        // null name are never matched.
                        if(trackInfo!=null && trackInfo.name!=null && trackInfo.name.equalsIgnoreCase(valueAudioAndTracks.getFirstValue().getFirstValue())) {
                            selectTrack(DivaExoplayer.TYPE_AUDIO, trackInfo.id);
                            okChangingTrack = true;
                            break;
                        }
                    }
                }
                // When nothing matches, the audio selection is left unchanged and only a log entry
                // is written.
                if(!okChangingTrack) {
                    logger.deliverLog(LoggingLevel.STANDARD, "Error selecting the audio track with name: '" + valueAudioAndTracks.getFirstValue().getFirstValue() + "'. The current audio is not changed", "error", "audiotrack");
                }
            }
        });
    }


    private void processText(String text){
        onTextInternal(text);
    }
    /**
     * subtitle is null after release, so text that arrives later is ignored.
     */
    private void onTextInternal(String text) {
        if(subtitle!=null) {
            if(TextUtils.isEmpty(text) || isCCDisabled){
                subtitle.setVisibility(View.INVISIBLE);
            } else {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(text);
            }
        }
    }

    @Override
    public void selectCC(final TrackPanel track) {
        if(track != null) {
            UiThreadScheduler.instance.schedule(new Runnable() {
                @Override
                public void run() {
                    if(track.id.equals("1"))
                        isCCDisabled = true;
                    else
                        isCCDisabled = false;
                }
            });
        }
    }

    @Override
    public void setPlayerInfo(PlayerInfo playerInfo){
        mStatusSubject.onNext(playerInfo);
    }

    @Override
    public IObservable<PlayerInfo> getStatusSubject() {
        synchronized (mPropertiesLock) {
            return mStatusSubject;
        }
    }

    @Override
    public boolean isCCAvailable() {
        synchronized (mPropertiesLock) {
            return CCAvailable;
        }
    }

    /**
     * Duplicates are not checked, so a watcher added twice is notified twice.
     */
    @Override
    public void addLifecycleWatcher(IMediaPlayerLifecycleWatcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public Object getPlaybackComponent() {
        synchronized (mPropertiesLock) {
            return player;
        }
    }

    @Override
    public boolean askCapabilityPlugin(CapabilityVideoPlugin capability) {
        boolean result;
        switch (capability) {
            case supportDeferredStart:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * A value of -1 means the stream start time has not been captured yet. playReady sets it once
     * from player.getStreamStartTime().
     */
    private long offset = -1;

    @Override
    public long getCurrentPosition() {
        return offset == -1 ? 0 :  playerControl.getCurrentPosition() - offset;
    }

    @Override
    public void setApplicativeLiveBackOff(int applicativeLiveBackOff) {
        mApplicativeLiveBackOff = applicativeLiveBackOff;
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getVideoHeight() {
        return 0;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getBitrate() {
        return player.getBitrate();
    }

    @Override
    public List<TrackInfo> getTrackInfos() {
        synchronized (mPropertiesLock) {
            return new ArrayList<>(trackInfos);
        }
    }

    @Override
    public int getCurrentAudioTrackId() {
        return 0;
    }

    @Override
    public void setCurrentAudioName(String audioTrackId) {
        subjectSelectionAudioTrack.onNext(audioTrackId);
    }
    @Override
    public boolean isPlaying() {
        return playerControl.isPlaying();
    }

    @Override
    public void start() {
        startAt(0);
    }

    @Override
    public void startAt(final long position) {

        if(paused) {
            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_RESUME, ""));
            paused = false;
        }

        player.setPlayWhenReady(true);

        // A raw position above zero means playback has already run, so playReady is called at
        // once. Otherwise the call waits for observableVideoReady.
        if(playerControl.getCurrentPosition() > 0){
            playReady(position);
        }else{
            compositeSubscription.add(observableVideoReady.
                    subscribe(new Observer<Tuple.Pair<Integer,Integer>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable error) {

                }

                @Override
                public void onNext(Tuple.Pair<Integer, Integer> value) {
                    playReady(position);
                    // Disposing the composite ends the wait after the first emission, so a later
                    // READY state does not run playReady again.
                    compositeSubscription.dispose();
                }
            }));
        }

    }

    @Override
    public void startHead() {
        startAt(1);
    }

    @Override
    public void startTail() {
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        paused = true;
        playerControl.pause();
    }

    @Override
    public void prepare() throws IOException {
        internalVideoFormat = null;
    }

    @SuppressWarnings("WeakerAccess")
    public Format getVideoFormat(){
        return this.internalVideoFormat;
    }
    /**
     * Latest format reported for source id TYPE_VIDEO. prepare resets it to null.
     */
    private Format internalVideoFormat = null;
    @SuppressWarnings("WeakerAccess")
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, int mediaTimeMs) {
        if(sourceId == TYPE_VIDEO){
            internalVideoFormat = format;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void onDrmSessionManagerError(Exception e) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Drm Session Manager Error"));
    }

    @Override
    public void prepareAsync() {

        logger.deliverLog(LoggingLevel.DEBUG, "player prepare", "error","diva_exoplayer");
        // Translates each state into status events and external callbacks, and logs it.
        Listener stubListener = new Listener() {
            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                String text = "playWhenReady = " + playWhenReady + ", playbackState = ";
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        text += "buffering";
                        // Buffering start is reported as 0 percent plus D3_BUFFER_START.
                        callBuffering(0);
                        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_BUFFER_START,""));
                        break;
                    case ExoPlayer.STATE_ENDED:
                        text += "ended";
                        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_END_PLAY, ""));
                        Log.e(TAG, "duration from plugin: " + player.getDuration() + " currentPosition: " + getCurrentPosition() );
                        callCompletion();
                        break;
                    case ExoPlayer.STATE_IDLE:
                        text += "idle";
                        break;
                    case ExoPlayer.STATE_PREPARING:
                        text += "preparing";
                        break;
                    case ExoPlayer.STATE_READY:
                        text += "ready";

                        // When play-when-ready is set, the listener reports buffering at 100 and
                        // feeds the state subject, which releases any wait pending in startAt.
                        // D3_PLAY is emitted only after playReady has run. A READY state with
                        // play-when-ready cleared is reported as D3_PAUSE.
                        if(playWhenReady){
                            callBuffering(100);
                            subjectExoplayerState.onNext(playbackState);
                            if(playReady)
                                setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PLAY,""));
                        }else{
                            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PAUSE,""));
                        }

                        break;
                    default:
                        text += "unknown";
                        break;
                }
                logger.deliverLog(LoggingLevel.DEBUG, text, "error","diva_exoplayer");
            }
            @Override
            public void onError(Exception e) {
                // The external error listener always gets what=1 and extra=0. An
                // UnsupportedDrmException is logged a second time with its own message.
                callError(1, 0);
                logger.deliverLog(LoggingLevel.STANDARD, "player failed: " + e.getMessage(), "error","diva_exoplayer");
                if(e instanceof UnsupportedDrmException) {
                    logger.deliverLog(LoggingLevel.STANDARD, "player failed, unsupportedDrmException: " + e.getMessage(), "error","diva_exoplayer");
                }
            }
        };
        // Renderers are built only on the first call, because playerPrepared is never cleared in
        // this class. The logging listener above is added on that call only.
        if (!playerPrepared) {
            listeners.add(stubListener);
            // Stops a player left prepared by an earlier build, then cancels any build in flight
            // so its late result is ignored.
            if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
                player.stop();
            }
            if (builderCallback != null) {
                builderCallback.cancel();
            }
            // The state is set to BUILDING before reporting, so getPlaybackState answers
            // PREPARING. On the first call, this changes the reported state from IDLE to PREPARING
            // and the logging listener logs "preparing".
            rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
            maybeReportPlayerState();
            builderCallback = new InternalRendererBuilderCallback();
            // The builder may call onRenderers before this call returns. In that case, renderers
            // are ready before the watchers below are notified.
            rendererBuilder.buildRenderers(this, builderCallback);
            playerPrepared = true;
            // Watchers hear that preparation started, not that renderers are ready.
            for(IMediaPlayerLifecycleWatcher watcher : watchers){
                watcher.onMediaPlayerPrepared(this);
            }
        }
    }

    @Override
    public void release() {

        logger.deliverLog(LoggingLevel.DEBUG, "player release", "error","diva_exoplayer");

        if(subtitle!=null) {
            subtitle.setText("");
            subtitle = null;
        }

        if (builderCallback != null) {
            builderCallback.cancel();
            builderCallback = null;
        }

        if(subscriptionAudioTrack != null) {
            subscriptionAudioTrack.dispose();
            subscriptionAudioTrack = null;
        }


        // If startAt has already disposed the composite, it is left as is.
        if(compositeSubscription!=null && !compositeSubscription.isDisposed()) {
            compositeSubscription.dispose();
            compositeSubscription = null;
        }

        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;

        if (player != null) {
            player.release();
            player = null;
        }
        for(IMediaPlayerLifecycleWatcher watcher : watchers){
            watcher.onMediaPlayerDestroy(this);
        }
    }

    /**
     * Clearing surface and surfaceView lets a later setDisplay accept a new view, because
     * setDisplay ignores calls while either field is set.
     */
    @Override
    public void reset() {
        release();
        surface = null;
        surfaceView = null;
        pushSurfaceAndVideoTrack(true);
    }

    @Override
    public void seekTo(long position) {
        logger.deliverLog(LoggingLevel.DEBUG, "seek to position: " + position + " applying offset: " + offset, "error","diva_exoplayer");
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_SEEK_START, String.valueOf(getCurrentPosition())));
        player.seekTo((int) (offset + position));
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_SEEK_END, String.valueOf((int) position)));
        callSeekComplete();
    }

    @Override
    public void setDataSource(String path) throws IOException {

    }

    private String videoFormat = "";
    /**
     * The format is matched without regard to case: IIS, HLS, MP4 or DASH. Any other value leaves
     * rendererBuilder as it was. The HLS builder reads mApplicativeLiveBackOff and
     * adaptiveStreamingSettings at this moment.
     */
    public void setDataSource(final Context ctx, final Uri uri, final String videoFormat, boolean limited) throws IOException {

        this.videoFormat = videoFormat;
        this.limited = limited;
        player.setLimitedHLS(limited);

        if (videoFormat.equalsIgnoreCase("IIS")) {
            synchronized (mPropertiesLock) {
                rendererBuilder = new SmoothStreamingRendererBuilder(DivaUtil.getUserAgent(ctx, "1.3.0"), uri.toString(), new SmoothStreamingTestMediaDrmCallback(), null);
            }
        }
        else if (videoFormat.equalsIgnoreCase("HLS")) {
            synchronized (mPropertiesLock) {
                rendererBuilder = new HlsRendererBuilder(DivaUtil.getUserAgent(ctx, "1.3.0"), uri.toString(), null, mApplicativeLiveBackOff, adaptiveStreamingSettings, logger);
            }
        }else if(videoFormat.equalsIgnoreCase("MP4")){
            synchronized (mPropertiesLock) {
                rendererBuilder = new ExtractorRendererBuilder(DivaUtil.getUserAgent(ctx, "1.3.0"),
                        uri, null, new Mp4Extractor());
            }
        }
        else if (videoFormat.equalsIgnoreCase("DASH")) {
            synchronized (mPropertiesLock) {
                rendererBuilder = new DashRendererBuilder(DivaUtil.getUserAgent(ctx, "1.3.0"), uri.toString(), new WidevineTestMediaDrmCallback(""), null, null);
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {

    }

    @Override
    public void setDisplay(View view) throws IOException {
        synchronized (mPropertiesLock) {
            if (surfaceView == null && surface == null) {
                surfaceView = (VideoSurfaceView) view;
                surfaceView.setBackgroundColor(Color.BLACK);
                surface = ((VideoSurfaceView) view).getHolder().getSurface();
                adaptiveStreamingSettings.renderingWidth = surfaceView.getWidth();
                adaptiveStreamingSettings.renderingHeight = surfaceView.getHeight();
            }
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        synchronized (mPropertiesLock) {
            extBufferingUpdateListener = listener;
        }
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        synchronized (mPropertiesLock) {
            extCompletionListener = listener;
        }
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        synchronized (mPropertiesLock) {
            extErrorListener = listener;
        }
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        synchronized (mPropertiesLock) {
            extInfoListener = listener;
        }
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        synchronized (mPropertiesLock) {
            extPreparedListener = listener;
        }
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        synchronized (mPropertiesLock) {
            extSeekCompleteListener = listener;
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        synchronized (mPropertiesLock) {
            extVideoSizeChangedListener = listener;
        }
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {

        if(player != null) {

            if (audioRenderer == null) {

                Observables.from(audioReady).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {}

                    @Override
                    public void onNext(Boolean ready) {
                        player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, (leftVolume + rightVolume) / 2);
                    }
                });

            } else {

                player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, (leftVolume + rightVolume) / 2);

            }

        }

    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setLimited(boolean limited) {

        this.limited = limited;

        player.setLimitedHLS(limited);

    }

    @Override
    public boolean getLimited() {
        return this.limited;
    }

    @Override
    public void onText(String text) {
        processText(text);
    }

    @Override
    public void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Audio Track Initialization Error"));
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Audio Track Write Error"));
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        if(surfaceView != null) {
            surfaceView.setVideoWidthHeightRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
            surfaceView.setBackgroundColor(Color.TRANSPARENT);
            callSizeChanged(width, height);
        }
    }

    @Override
    public void onDrawnToSurface(Surface surface) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        maybeReportPlayerState();
    }

    @Override
    public void onPlayWhenReadyCommitted() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Player Error"));
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public String getVideoVersionPlugin() {
        return VERSION_EXOPLAYER;
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Decoder Initialization Error"));
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Crypto Error"));
    }
    @SuppressWarnings("WeakerAccess")
    public Handler getMainHandler() {
        synchronized (mPropertiesLock) {
            return mainHandler;
        }
    }
    @SuppressWarnings("WeakerAccess")
    public Context getContext() {
        return context;
    }
    @SuppressWarnings("WeakerAccess")
    public Looper getPlaybackLooper() {
        return player.getPlaybackLooper();
    }

    /**
     * renderers must have at least RENDERER_COUNT entries. A null renderer becomes a
     * DummyTrackRenderer. For a real renderer without names, a name array is made with one entry
     * per track (or a single entry) whose values are null.
     */
    public void onRenderers(String[][] trackNames, MultiTrackSource[] multiTrackSources,
                            TrackRenderer[] renderers) {
        // The build is finished, so the callback no longer needs cancelling.
        builderCallback = null;
        // Normalize the results.
        if (trackNames == null) {
            trackNames = new String[RENDERER_COUNT][];
        }
        if (multiTrackSources == null) {
            multiTrackSources = new MultiTrackChunkSource[RENDERER_COUNT];
        }
        for (int i = 0; i < RENDERER_COUNT; i++) {
            if (renderers[i] == null) {
                // Convert a null renderer to a dummy renderer.
                renderers[i] = new DummyTrackRenderer();
            } else if (trackNames[i] == null) {
                // We have a renderer so we must have at least one track, but the names are missing.
                // Build some dummy names.
                trackNames[i] = new String[multiTrackSources[i] == null ? 1
                        : multiTrackSources[i].getTrackCount()];
            }
        }

        videoRenderer = renderers[TYPE_VIDEO];
        audioRenderer = renderers[TYPE_AUDIO];
        textRenderer = renderers[TYPE_TEXT];

        // audioReady is signalled after audioRenderer is assigned, so a deferred setVolume reaches
        // the real renderer.
        audioReady.onNext(true);

        // Complete preparation.
        this.trackNames = trackNames;
        this.multiTrackSources = multiTrackSources;
        populateTrackInfo();
        // The state must be BUILT before the pushes below, or they would do nothing.
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
        // For MP4, the surface is attached here. For other formats it happens in playReady.
        if(videoFormat.equalsIgnoreCase("MP4"))
            pushSurfaceAndVideoTrack(false);
        // Applies selectedTracks[TYPE_TEXT], which is 0 unless selectTrack has changed it.
        pushTrackSelection(TYPE_TEXT, true);
        player.prepare(renderers);
        callPrepared();
    }

    /**
     * The offset is captured before seeking, so seekTo turns the relative position into a stream
     * position. The ready and play callbacks fire after the seek request.
     */
    private void playReady(long position){
        pushSurfaceAndVideoTrack(false);
        if(offset == -1)
            offset = player.getStreamStartTime();
        if(position!=0)
            seekTo(position);
        callVideoReady();
        callVideoPlay();
        playReady = true;
    }

    /**
     * Only audio tracks are listed. Each id is the index in the audio name array, which
     * pushTrackSelection later passes to the source.
     */
    private void populateTrackInfo() {

        List<TrackInfo> infos = new ArrayList<TrackInfo>();

        if (trackNames[TYPE_AUDIO] != null)
            for(int i=0; i<trackNames[TYPE_AUDIO].length; i++)
                infos.add(new TrackInfo(i, TrackInfo.TrackType.Audio, trackNames[TYPE_AUDIO][i]));

        trackInfos = infos;

        subjectTrackInfoReady.onNext(true);

    }



    /**
     * Initially the reported pair is IDLE and false, so the first report is made when either value
     * changes.
     */
    private void maybeReportPlayerState() {
        if(player!=null) {
            boolean playWhenReady = player.getPlayWhenReady();
            int playbackState = getPlaybackState();
            
            if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
                for (Listener listener : listeners) {
                    listener.onStateChanged(playWhenReady, playbackState);
                }
                lastReportedPlayWhenReady = playWhenReady;
                lastReportedPlaybackState = playbackState;
            }
        }
    }

    /**
     * While the builder is running, this reports PREPARING whatever the player itself reports.
     */
    private int getPlaybackState() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        return player.getPlaybackState();
    }

    /**
     * playerPrepared stays true, so a later prepareAsync call does not start a new build.
     */
    private void onRenderersError(Exception e) {

        builderCallback = null;
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Render Initialization Error"));
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    }

    /**
     * Cancelling an instance drops its results, so only the most recent build that has not been
     * released reaches the player.
     */
    private class InternalRendererBuilderCallback implements RendererBuilderCallback {

        private boolean canceled;

        public void cancel() {
            canceled = true;
        }

        @Override
        public void onRenderers(String[][] trackNames, MultiTrackSource[] multiTrackSources, TrackRenderer[] renderers) {
            if (!canceled) {
                DivaExoplayer.this.onRenderers(trackNames, multiTrackSources, renderers);
            }
        }

        @Override
        public void onRenderersError(Exception e) {
            if (!canceled) {
                DivaExoplayer.this.onRenderersError(e);
            }
        }

    }


    /**
     * With blocking set, the method waits until the playback thread has handled the surface
     * message. The video renderer is enabled only when the surface exists and is valid.
     */
    private void pushSurfaceAndVideoTrack(boolean blockForSurfacePush) {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            if (blockForSurfacePush) {
                player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                        surface);
            } else {
                player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
            }
            boolean haveSurface = surface != null && surface.isValid();
            pushTrackSelection(TYPE_VIDEO, haveSurface);
        }
    }

    /**
     * A source with several tracks is switched while its renderer is disabled and play-when-ready
     * is cleared; both are restored afterwards. A type without such a source is only enabled or
     * disabled.
     */
    private void pushTrackSelection(int type, boolean allowRendererEnable) {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            int trackIndex = selectedTracks[type];
            if (trackIndex == DISABLED_TRACK) {
                player.setRendererEnabled(type, false);
            } else if (multiTrackSources[type] == null) {
                player.setRendererEnabled(type, allowRendererEnable);
            } else {
                boolean playWhenReady = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
                player.setRendererEnabled(type, false);
                multiTrackSources[type].selectTrack(player, trackIndex);
                player.setRendererEnabled(type, allowRendererEnable);
                player.setPlayWhenReady(playWhenReady);
            }
        }
    }

    // external Caller

    private void callBuffering(final int value) {
        IMediaPlayer.OnBufferingUpdateListener listener = extBufferingUpdateListener;
        if (listener != null) {
            listener.onBufferingUpdate(this, value);
        }
    }

    private void callCompletion() {
        IMediaPlayer.OnCompletionListener listener = extCompletionListener;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }
    private void callError(final int what,final int extra) {
        IMediaPlayer.OnErrorListener listener = extErrorListener;
        if (listener != null) {
            listener.onError(this, what, extra);
        }
    }

    private void callInfo(final int what,final int extra) {
        IMediaPlayer.OnInfoListener listener = extInfoListener;
        if (listener != null) {
            listener.onInfo(this, what, extra);
        }
    }

    /**
     * The same prepared listener also receives onVideoReady, onCCReady and onVideoPlay through the
     * helpers below.
     */
    private void callPrepared() {
        IMediaPlayer.OnPreparedListener listener;
        synchronized (mPropertiesLock) {
            listener = extPreparedListener;
        }
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    private void callVideoReady() {
        IMediaPlayer.OnPreparedListener listener;
        synchronized (mPropertiesLock) {
            listener = extPreparedListener;
        }
        if (listener != null) {
            listener.onVideoReady(this);
        }
    }

    private void callCCReady() {
        IMediaPlayer.OnPreparedListener listener;
        synchronized (mPropertiesLock) {
            listener = extPreparedListener;
        }
        if (listener != null) {
            listener.onCCReady(this);
        }
    }

    private void callVideoPlay() {
        IMediaPlayer.OnPreparedListener listener;
        synchronized (mPropertiesLock) {
            listener = extPreparedListener;
        }
        if (listener != null) {
            listener.onVideoPlay(this);
        }
    }

    private void callSeekComplete() {
        IMediaPlayer.OnSeekCompleteListener listener = extSeekCompleteListener;
        if (listener != null) {
            listener.onSeekComplete(this);
        }
    }
    private void callSizeChanged(final int width, final int height) {
        IMediaPlayer.OnVideoSizeChangedListener listener = extVideoSizeChangedListener;
        if (listener != null) {
            listener.onVideoSizeChanged(this, width, height);
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {

    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, int mediaStartTimeMs, int mediaEndTimeMs) {

    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded) {

    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {

    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Load Error"));
    }

    @Override
    public void onUpstreamDiscarded(int sourceId, int mediaStartTimeMs, int mediaEndTimeMs) {

    }

}
