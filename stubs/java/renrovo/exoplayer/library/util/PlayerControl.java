// Stand-in for the media engine's player control adapter (renrovo.exoplayer.library.util, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.util;

import renrovo.exoplayer.library.ExoPlayer;

/**
 * Unlike the library's PlayerControl, it does not implement MediaPlayerControl.
 */
public class PlayerControl {

    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public int getCurrentPosition() {
        return exoPlayer.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0 : (int) exoPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }
}
