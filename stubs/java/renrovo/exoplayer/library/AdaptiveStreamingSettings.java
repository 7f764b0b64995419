// Stand-in for the media engine's adaptive streaming settings (renrovo.exoplayer.library, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library;

public class AdaptiveStreamingSettings {

    public int renderingWidth;
    public int renderingHeight;
    public String problematicDecoderNames = "";
    public boolean honourNoAdaptiveStreamingCapability;
    public boolean allowStreamsLargerThanView;
    public long maxBitrate;
    public long startingBitrate;
    public long minBitrate;
    public long problematicDecoderMaxBitrate;
    public long problematicDecoderStartingBitrate;
    public long problematicDecoderMinBitrate;
}
