// Stand-in for the media engine's bandwidth meter (renrovo.exoplayer.library.upstream, a modified ExoPlayer 1.3): measures what the data sources load.
package renrovo.exoplayer.library.upstream;

import android.os.Handler;

public class DefaultBandwidthMeter {

    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    private final Handler eventHandler;
    private final EventListener eventListener;
    private volatile long bitrateEstimate = -1;

    public DefaultBandwidthMeter() {
        this(null, null);
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /**
     * Bits per second of the last transfer, or -1 before any.
     */
    public long getBitrateEstimate() {
        return bitrateEstimate;
    }

    void onTransfer(final long bytes, long elapsedMs) {
        final int elapsed = (int) Math.max(1, elapsedMs);
        final long bitrate = bytes * 8000 / elapsed;
        bitrateEstimate = bitrate;
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onBandwidthSample(elapsed, bytes, bitrate));
        }
    }
}
