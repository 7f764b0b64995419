// Stand-in for the media engine's player (renrovo.exoplayer.library, a modified ExoPlayer 1.3): a state machine over the renderers' sources that plays nothing.
package renrovo.exoplayer.library;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Renderers are prepared on a loading thread; the duration they give and the state changes reach
 * the player and its listeners on the looper of the thread that created the player. While ready
 * and playing, the position follows the clock up to the duration, where an on-demand stream ends;
 * a live stream's duration grows with the clock unless its DVR window is limited.
 */
final class ExoPlayerImpl implements ExoPlayer {

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<Listener>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ExoPlayer:Loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Runnable endCheck = this::checkEnded;
    private final boolean[] rendererEnabled;

    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean limited;
    private long durationMs = UNKNOWN_TIME;
    private long startTimeMs;
    private boolean live;
    private long preparedAtMs;
    private long positionMs;
    private long clockBaseMs;
    private int generation;

    ExoPlayerImpl(int rendererCount) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
        rendererEnabled = new boolean[rendererCount];
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... toPrepare) {
        final TrackRenderer[] prepared = toPrepare.clone();
        final int preparation;
        synchronized (this) {
            renderers = prepared;
            for (int i = 0; i < rendererEnabled.length; i++) {
                rendererEnabled[i] = true;
            }
            durationMs = UNKNOWN_TIME;
            live = false;
            positionMs = 0;
            preparation = ++generation;
            setState(STATE_PREPARING);
        }
        execute(() -> {
            try {
                for (TrackRenderer renderer : prepared) {
                    renderer.prepare();
                }
                eventHandler.post(() -> onPrepared(preparation, prepared));
            } catch (IOException | RuntimeException e) {
                onPrepareFailed(preparation, e);
            }
        });
    }

    private synchronized void onPrepared(int preparation, TrackRenderer[] prepared) {
        if (preparation != generation) {
            return;
        }
        List<SampleSource> sources = sources(prepared);
        long durationUs = UNKNOWN_TIME;
        for (SampleSource source : sources) {
            durationUs = Math.max(durationUs, source.getDurationUs());
            live |= source.isLive();
        }
        startTimeMs = sources.isEmpty() ? 0 : sources.get(0).getStartTimeUs() / 1000;
        durationMs = durationUs < 0 ? UNKNOWN_TIME : durationUs / 1000;
        preparedAtMs = SystemClock.elapsedRealtime();
        // Buffering and ready are reported back to back in this stub, while ExoPlayer stays
        // buffering until enough media is loaded.
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    private synchronized void onPrepareFailed(int preparation, Exception cause) {
        if (preparation != generation) {
            return;
        }
        final ExoPlaybackException error = new ExoPlaybackException(cause);
        eventHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
        setState(STATE_IDLE);
    }

    @Override
    public synchronized void setRendererEnabled(int index, boolean enabled) {
        // Only getBitrate reads this flag in this stub. In ExoPlayer, disabling a renderer stops
        // it from rendering.
        rendererEnabled[index] = enabled;
    }

    @Override
    public synchronized void setPlayWhenReady(boolean value) {
        if (playWhenReady != value) {
            positionMs = getCurrentPosition();
            clockBaseMs = SystemClock.elapsedRealtime();
            playWhenReady = value;
            notifyState();
            eventHandler.post(() -> {
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            });
            scheduleEndCheck();
        }
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized int getPlaybackState() {
        return state;
    }

    @Override
    public synchronized void seekTo(long target) {
        long duration = getDuration();
        positionMs = Math.max(0, duration > 0 ? Math.min(target, duration) : target);
        clockBaseMs = SystemClock.elapsedRealtime();
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
            setState(STATE_READY);
        }
    }

    @Override
    public synchronized void stop() {
        generation++;
        setState(STATE_IDLE);
    }

    @Override
    public synchronized void release() {
        generation++;
        state = STATE_IDLE;
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        loader.shutdownNow();
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        // Messages run on the loading thread in this stub, while ExoPlayer delivers them on its
        // internal playback thread.
        execute(() -> deliver(target, messageType, message));
    }

    @Override
    public void blockingSendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        try {
            loader.submit(() -> deliver(target, messageType, message)).get();
        } catch (RejectedExecutionException | ExecutionException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        if (target == null) {
            return;
        }
        try {
            target.handleMessage(messageType, message);
        } catch (final ExoPlaybackException e) {
            eventHandler.post(() -> {
                for (Listener listener : listeners) {
                    listener.onPlayerError(e);
                }
            });
        }
    }

    @Override
    public synchronized long getDuration() {
        if (durationMs == UNKNOWN_TIME || !live || limited) {
            return durationMs;
        }
        return durationMs + (SystemClock.elapsedRealtime() - preparedAtMs);
    }

    @Override
    public synchronized long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            // Position follows the system clock in this stub, rather than the media actually
            // rendered as in ExoPlayer.
            position += SystemClock.elapsedRealtime() - clockBaseMs;
        }
        long duration = getDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public synchronized int getBitrate() {
        int bitrate = 0;
        List<TrackRenderer> enabled = new ArrayList<TrackRenderer>();
        for (int i = 0; i < renderers.length && i < rendererEnabled.length; i++) {
            if (rendererEnabled[i]) {
                enabled.add(renderers[i]);
            }
        }
        for (SampleSource source : sources(enabled.toArray(new TrackRenderer[0]))) {
            bitrate += source.getBitrate();
        }
        return bitrate;
    }

    @Override
    public synchronized long getStreamStartTime() {
        return startTimeMs;
    }

    @Override
    public synchronized void setLimitedHLS(boolean value) {
        limited = value;
    }

    @Override
    public Looper getPlaybackLooper() {
        // This returns the event looper, while ExoPlayer returns the looper of its internal
        // playback thread.
        return eventHandler.getLooper();
    }

    private void execute(Runnable task) {
        try {
            loader.execute(task);
        } catch (RejectedExecutionException ignored) {
        }
    }

    private static List<SampleSource> sources(TrackRenderer[] renderers) {
        List<SampleSource> sources = new ArrayList<SampleSource>();
        for (TrackRenderer renderer : renderers) {
            SampleSource source = renderer.getSource();
            if (source != null && !sources.contains(source)) {
                sources.add(source);
            }
        }
        return sources;
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
        if (state != newState) {
            state = newState;
            notifyState();
        }
        scheduleEndCheck();
    }

    private void notifyState() {
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = state;
        eventHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
            }
        });
    }

    private void scheduleEndCheck() {
        eventHandler.removeCallbacks(endCheck);
        if (state == STATE_READY && playWhenReady && !live && durationMs > 0) {
            eventHandler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private synchronized void checkEnded() {
        if (state == STATE_READY && playWhenReady && !live && durationMs > 0 && getCurrentPosition() >= durationMs) {
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }
}
