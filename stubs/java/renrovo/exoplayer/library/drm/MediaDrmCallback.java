// Stand-in for the media engine's licence request callback type (renrovo.exoplayer.library.drm, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.drm;

public interface MediaDrmCallback {
}
