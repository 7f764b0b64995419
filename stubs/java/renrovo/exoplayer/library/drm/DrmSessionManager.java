// Stand-in for the media engine's DRM session type (renrovo.exoplayer.library.drm, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.drm;

public interface DrmSessionManager {
}
