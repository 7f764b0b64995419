// Stand-in for the media engine's URI data source (renrovo.exoplayer.library.upstream, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.upstream;

public class UriDataSource extends DefaultHttpDataSource {

    public UriDataSource(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        super(userAgent, bandwidthMeter);
    }
}
