// Stand-in for the media engine's HLS playlist parser (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3): master and media playlists.
package renrovo.exoplayer.library.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import renrovo.exoplayer.library.util.ManifestParser;

public final class HlsPlaylistParser implements ManifestParser<HlsPlaylist> {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist: " + connectionUrl);
        }
        List<HlsMasterPlaylist.Variant> variants = new ArrayList<HlsMasterPlaylist.Variant>();
        List<AlternateMedia> alternateAudio = new ArrayList<AlternateMedia>();
        List<Double> segments = new ArrayList<Double>();
        Map<String, String> pendingVariant = null;
        int mediaSequence = 0;
        int targetDuration = 0;
        boolean ended = false;
        Date programDate = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                pendingVariant = attributes(line);
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> media = attributes(line);
                if ("AUDIO".equals(media.get("TYPE"))) {
                    alternateAudio.add(new AlternateMedia(alternateAudio.size(), media.get("NAME"), media.get("URI")));
                }
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                segments.add(Double.parseDouble(comma < 0 ? value : value.substring(0, comma)));
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetDuration = Integer.parseInt(line.substring(22).trim());
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = Integer.parseInt(line.substring(22).trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:") && programDate == null) {
                programDate = parseDate(line.substring(25).trim());
            } else if (!line.startsWith("#") && pendingVariant != null) {
                String resolution = pendingVariant.get("RESOLUTION");
                int width = -1;
                int height = -1;
                if (resolution != null && resolution.contains("x")) {
                    width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                String bandwidth = pendingVariant.get("BANDWIDTH");
                variants.add(new HlsMasterPlaylist.Variant(line, bandwidth == null ? 0 : Integer.parseInt(bandwidth), width, height));
                pendingVariant = null;
            }
        }
        if (!variants.isEmpty() || !alternateAudio.isEmpty()) {
            return new HlsMasterPlaylist(connectionUrl, variants, alternateAudio);
        }
        return new HlsMediaPlaylist(connectionUrl, mediaSequence, targetDuration, segments, !ended, programDate);
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<String, String>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            String value = matcher.group(2);
            if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(matcher.group(1), value);
        }
        return attributes;
    }

    private static Date parseDate(String text) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IOException("bad program date " + text, e);
        }
    }
}
