// Stand-in for the media engine's track choice (renrovo.exoplayer.library.chunk, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.chunk;

import renrovo.exoplayer.library.upstream.DefaultBandwidthMeter;

public interface FormatEvaluator {

    /**
     * Returns the index of the bitrate to use.
     */
    int evaluate(int[] bitrates);

    /**
     * Takes the highest bitrate the measured bandwidth carries, or the lowest when there is no
     * measure yet.
     */
    final class AdaptiveEvaluator implements FormatEvaluator {

        private final DefaultBandwidthMeter bandwidthMeter;

        public AdaptiveEvaluator(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public int evaluate(int[] bitrates) {
            long available = bandwidthMeter.getBitrateEstimate();
            int chosen = -1;
            int lowest = 0;
            for (int i = 0; i < bitrates.length; i++) {
                if (bitrates[i] < bitrates[lowest]) {
                    lowest = i;
                }
                if (available > 0 && bitrates[i] <= available && (chosen == -1 || bitrates[i] > bitrates[chosen])) {
                    chosen = i;
                }
            }
            return chosen == -1 ? lowest : chosen;
        }
    }

    final class FixedEvaluator implements FormatEvaluator {

        @Override
        public int evaluate(int[] bitrates) {
            return 0;
        }
    }
}
