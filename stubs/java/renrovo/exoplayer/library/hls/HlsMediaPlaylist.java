// Stand-in for the media engine's HLS media playlist (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.hls;

import java.util.Date;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    public final int mediaSequence;
    public final int targetDurationSecs;
    /**
     * Only each segment's duration is kept, not its address, unlike ExoPlayer's media playlist,
     * whose segments carry their URLs.
     */
    public final List<Double> segmentDurationsSecs;
    public final boolean live;
    public final Date programDate;

    HlsMediaPlaylist(String baseUri, int mediaSequence, int targetDurationSecs, List<Double> segmentDurationsSecs,
            boolean live, Date programDate) {
        super(baseUri, TYPE_MEDIA);
        this.mediaSequence = mediaSequence;
        this.targetDurationSecs = targetDurationSecs;
        this.segmentDurationsSecs = segmentDurationsSecs;
        this.live = live;
        this.programDate = programDate;
    }

    public long getDurationUs() {
        double seconds = 0;
        for (double segment : segmentDurationsSecs) {
            seconds += segment;
        }
        return (long) (seconds * 1000000);
    }
}
