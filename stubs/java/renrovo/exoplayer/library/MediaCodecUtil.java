// Stand-in for the media engine's decoder queries (renrovo.exoplayer.library, a modified ExoPlayer 1.3): asks the platform's codec list.
package renrovo.exoplayer.library;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
        DecoderQueryException(Throwable cause) {
            super("failed to query the platform decoders", cause);
        }
    }

    private MediaCodecUtil() {
    }

    public static DecoderInfo getDecoderInfo(String mimeType, boolean secure) throws DecoderQueryException {
        try {
            // The codec list is queried on every call in this stub, while ExoPlayer caches results
            // per type and security.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder() || !supports(info, mimeType)) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mimeType);
                boolean securePlayback = capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
                if (secure && !securePlayback) {
                    continue;
                }
                return new DecoderInfo(secure ? info.getName() + ".secure" : info.getName(),
                        capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback));
            }
            return null;
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
    }

    public static int maxH264DecodableFrameSize() throws DecoderQueryException {
        try {
            int max = 0;
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder() || !supports(info, "video/avc")) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType("video/avc").getVideoCapabilities();
                if (video != null) {
                    // This stub uses the widest times the tallest supported size, while ExoPlayer
                    // derives the maximum from the decoder's highest H.264 level.
                    max = Math.max(max, video.getSupportedWidths().getUpper() * video.getSupportedHeights().getUpper());
                }
            }
            return max;
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
    }

    private static boolean supports(MediaCodecInfo info, String mimeType) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
