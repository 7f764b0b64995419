// Stand-in for the media engine's switchable chunk source (renrovo.exoplayer.library.chunk, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.chunk;

import renrovo.exoplayer.library.ExoPlaybackException;
import renrovo.exoplayer.library.ExoPlayer;
import renrovo.exoplayer.library.MultiTrackSource;

public class MultiTrackChunkSource implements ChunkSource, MultiTrackSource, ExoPlayer.ExoPlayerComponent {

    public static final int MSG_SELECT_TRACK = 1;

    private final ChunkSource[] allSources;
    private volatile ChunkSource selectedSource;

    public MultiTrackChunkSource(ChunkSource... sources) {
        allSources = sources;
        selectedSource = sources[0];
    }

    @Override
    public int getTrackCount() {
        return allSources.length;
    }

    @Override
    public void selectTrack(ExoPlayer player, int trackIndex) {
        player.sendMessage(this, MSG_SELECT_TRACK, trackIndex);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SELECT_TRACK) {
            // The switch is taken whenever the message comes, while ExoPlayer first checks that
            // the source is not enabled and throws if it is.
            selectedSource = allSources[(Integer) message];
        }
    }

    @Override
    public long getDurationUs() {
        return selectedSource.getDurationUs();
    }

    @Override
    public boolean isLive() {
        return selectedSource.isLive();
    }

    @Override
    public int getBitrate() {
        return selectedSource.getBitrate();
    }
}
