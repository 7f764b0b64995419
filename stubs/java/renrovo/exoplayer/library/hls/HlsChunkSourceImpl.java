// Stand-in for the media engine's HLS chunk source (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3): picks a variant and loads its media playlist, never its segments.
package renrovo.exoplayer.library.hls;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import renrovo.exoplayer.library.MediaFormat;
import renrovo.exoplayer.library.chunk.Chunk;
import renrovo.exoplayer.library.upstream.DefaultBandwidthMeter;
import renrovo.exoplayer.library.upstream.UriDataSource;
import renrovo.exoplayer.library.util.UriUtil;

public class HlsChunkSourceImpl implements HlsChunkSource {

    private final UriDataSource dataSource;
    private final String playlistUrl;
    private final long applicativeLiveBackOff;
    private final List<HlsMasterPlaylist.Variant> variants = new ArrayList<HlsMasterPlaylist.Variant>();
    private final List<HlsMasterPlaylist.Variant> failedVariants = new ArrayList<HlsMasterPlaylist.Variant>();
    private HlsMasterPlaylist.Variant selectedVariant;
    private volatile HlsMediaPlaylist mediaPlaylist;

    public HlsChunkSourceImpl(UriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
            DefaultBandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode, long applicativeLiveBackOff,
            long maxBitrate, long startingBitrate, long minBitrate, int maxWidth, int maxHeight) {
        this.dataSource = dataSource;
        this.playlistUrl = playlistUrl;
        this.applicativeLiveBackOff = applicativeLiveBackOff;
        if (playlist.type == HlsPlaylist.TYPE_MEDIA) {
            mediaPlaylist = (HlsMediaPlaylist) playlist;
            return;
        }
        List<HlsMasterPlaylist.Variant> all = ((HlsMasterPlaylist) playlist).variants;
        for (int i = 0; i < all.size(); i++) {
            if (variantIndices == null || contains(variantIndices, i)) {
                variants.add(all.get(i));
            }
        }
        List<HlsMasterPlaylist.Variant> allowed = new ArrayList<HlsMasterPlaylist.Variant>();
        for (HlsMasterPlaylist.Variant variant : variants) {
            boolean bitrateAllowed = (maxBitrate <= 0 || variant.bitrate <= maxBitrate) && variant.bitrate >= minBitrate;
            boolean sizeAllowed = maxWidth <= 0 || maxHeight <= 0 || variant.width <= 0
                    || (variant.width <= maxWidth && variant.height <= maxHeight);
            if (bitrateAllowed && sizeAllowed) {
                allowed.add(variant);
            }
        }
        // The bandwidth meter and adaptive mode are ignored, so this choice changes only after a
        // playlist load error, unlike ExoPlayer's HLS chunk source, which can switch variants from
        // the meter's bandwidth estimate.
        selectedVariant = choose(allowed.isEmpty() ? variants : allowed, startingBitrate);
    }

    public HlsChunkSourceImpl(UriDataSource dataSource, String playlistUrl, HlsMediaPlaylist playlist,
            DefaultBandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode, long applicativeLiveBackOff) {
        this(dataSource, playlistUrl, playlist, bandwidthMeter, variantIndices, adaptiveMode, applicativeLiveBackOff,
                0, 0, 0, 0, 0);
    }

    private static boolean contains(int[] values, int value) {
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The highest bitrate not above the starting one, else the lowest.
     */
    private static HlsMasterPlaylist.Variant choose(List<HlsMasterPlaylist.Variant> candidates, long startingBitrate) {
        HlsMasterPlaylist.Variant best = null;
        HlsMasterPlaylist.Variant lowest = null;
        for (HlsMasterPlaylist.Variant variant : candidates) {
            if (lowest == null || variant.bitrate < lowest.bitrate) {
                lowest = variant;
            }
            if (startingBitrate > 0 && variant.bitrate <= startingBitrate && (best == null || variant.bitrate > best.bitrate)) {
                best = variant;
            }
        }
        return best != null ? best : lowest;
    }

    @Override
    public long getDurationUs() {
        HlsMediaPlaylist playlist = mediaPlaylist;
        return playlist == null ? -1 : playlist.getDurationUs();
    }

    @Override
    public Chunk getChunkOperation(TsChunk previousTsChunk, long seekPositionUs, long playbackPositionUs) {
        if (mediaPlaylist == null && selectedVariant != null) {
            return new MediaPlaylistChunk(UriUtil.resolveToUri(playlistUrl, selectedVariant.url).toString());
        }
        // Once a media playlist is held, nothing more is loaded, so a live playlist is never
        // refreshed here, unlike ExoPlayer, which reloads it as the stream moves on.
        return null;
    }

    @Override
    public void getMaxVideoDimensions(MediaFormat out) {
        for (HlsMasterPlaylist.Variant variant : variants) {
            out.maxWidth = Math.max(out.maxWidth, variant.width);
            out.maxHeight = Math.max(out.maxHeight, variant.height);
        }
    }

    @Override
    public synchronized boolean onChunkLoadError(Chunk chunk, IOException e) {
        if (!(chunk instanceof MediaPlaylistChunk) || selectedVariant == null) {
            return false;
        }
        failedVariants.add(selectedVariant);
        List<HlsMasterPlaylist.Variant> remaining = new ArrayList<HlsMasterPlaylist.Variant>(variants);
        remaining.removeAll(failedVariants);
        if (remaining.isEmpty()) {
            return false;
        }
        selectedVariant = choose(remaining, selectedVariant.bitrate);
        return true;
    }

    @Override
    public void onChunkLoadCompleted(Chunk chunk) {
        if (chunk instanceof MediaPlaylistChunk) {
            mediaPlaylist = ((MediaPlaylistChunk) chunk).result;
        }
    }

    @Override
    public boolean isLive() {
        HlsMediaPlaylist playlist = mediaPlaylist;
        return playlist != null && playlist.live;
    }

    @Override
    public long getChunkDurationUs() {
        HlsMediaPlaylist playlist = mediaPlaylist;
        return playlist == null ? -1 : playlist.targetDurationSecs * 1000000L;
    }

    @Override
    public long getApplicativeLiveBackOff() {
        return applicativeLiveBackOff;
    }

    @Override
    public long getSlidingStartUs() {
        HlsMediaPlaylist playlist = mediaPlaylist;
        return playlist == null ? 0 : playlist.mediaSequence * playlist.targetDurationSecs * 1000000L;
    }

    @Override
    public long getStarTimeUs() {
        return 0;
    }

    @Override
    public Date getProgramDate() {
        HlsMediaPlaylist playlist = mediaPlaylist;
        return playlist == null ? null : playlist.programDate;
    }

    @Override
    public boolean isProgramDateRead() {
        return getProgramDate() != null;
    }

    @Override
    public int getBitrate() {
        HlsMasterPlaylist.Variant variant = selectedVariant;
        return variant == null ? 0 : variant.bitrate;
    }

    private final class MediaPlaylistChunk extends Chunk {

        private final String url;
        private HlsMediaPlaylist result;
        private long bytes;

        MediaPlaylistChunk(String url) {
            this.url = url;
        }

        @Override
        public void load() throws IOException {
            byte[] body = dataSource.load(url);
            bytes = body.length;
            HlsPlaylist playlist = new HlsPlaylistParser().parse(url, new ByteArrayInputStream(body));
            if (playlist.type != HlsPlaylist.TYPE_MEDIA) {
                throw new IOException("variant playlist expected at " + url);
            }
            result = (HlsMediaPlaylist) playlist;
        }

        @Override
        public long bytesLoaded() {
            return bytes;
        }
    }
}
