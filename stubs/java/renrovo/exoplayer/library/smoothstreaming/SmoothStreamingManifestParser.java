// Stand-in for the media engine's Smooth Streaming manifest parser (renrovo.exoplayer.library.smoothstreaming, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.smoothstreaming;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import renrovo.exoplayer.library.util.ManifestParser;

public class SmoothStreamingManifestParser implements ManifestParser<SmoothStreamingManifest> {

    @Override
    public SmoothStreamingManifest parse(String connectionUrl, InputStream inputStream) throws IOException {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
        } catch (Exception e) {
            throw new IOException("unreadable Smooth Streaming manifest " + connectionUrl, e);
        }
        Element media = document.getDocumentElement();
        if (!"SmoothStreamingMedia".equals(media.getTagName())) {
            throw new IOException("not a Smooth Streaming manifest: " + connectionUrl);
        }
        long timescale = number(media, "TimeScale", 10000000L);
        boolean live = "true".equalsIgnoreCase(media.getAttribute("IsLive"));

        SmoothStreamingManifest.ProtectionElement protection = null;
        NodeList headers = media.getElementsByTagName("ProtectionHeader");
        if (headers.getLength() > 0) {
            // Only SystemID is read; the header's base64 data, which the library's parser decodes,
            // is dropped.
            String systemId = ((Element) headers.item(0)).getAttribute("SystemID").replace("{", "").replace("}", "");
            protection = new SmoothStreamingManifest.ProtectionElement(UUID.fromString(systemId.trim()));
        }

        NodeList indexes = media.getElementsByTagName("StreamIndex");
        SmoothStreamingManifest.StreamElement[] elements = new SmoothStreamingManifest.StreamElement[indexes.getLength()];
        long longestUs = 0;
        for (int i = 0; i < indexes.getLength(); i++) {
            Element index = (Element) indexes.item(i);
            String type = index.getAttribute("Type");
            // An unknown Type gives -1 here; the library's parser rejects it with an exception.
            int elementType = "audio".equalsIgnoreCase(type) ? SmoothStreamingManifest.StreamElement.TYPE_AUDIO
                    : "video".equalsIgnoreCase(type) ? SmoothStreamingManifest.StreamElement.TYPE_VIDEO
                    : "text".equalsIgnoreCase(type) ? SmoothStreamingManifest.StreamElement.TYPE_TEXT : -1;
            NodeList levels = index.getElementsByTagName("QualityLevel");
            SmoothStreamingManifest.TrackElement[] tracks = new SmoothStreamingManifest.TrackElement[levels.getLength()];
            for (int j = 0; j < levels.getLength(); j++) {
                Element level = (Element) levels.item(j);
                tracks[j] = new SmoothStreamingManifest.TrackElement((int) number(level, "Bitrate", 0),
                        (int) number(level, "MaxWidth", number(index, "MaxWidth", -1)),
                        (int) number(level, "MaxHeight", number(index, "MaxHeight", -1)));
            }
            long chunkTicks = 0;
            NodeList chunks = index.getElementsByTagName("c");
            for (int j = 0; j < chunks.getLength(); j++) {
                // Only each c's d is read and summed; the library's parser also reads t and keeps
                // each chunk's start time.
                chunkTicks += number((Element) chunks.item(j), "d", 0);
            }
            long durationUs = chunkTicks * 1000000L / timescale;
            longestUs = Math.max(longestUs, durationUs);
            elements[i] = new SmoothStreamingManifest.StreamElement(elementType, index.getAttribute("Name"),
                    index.getAttribute("Language"), tracks, durationUs);
        }
        long duration = number(media, "Duration", 0);
        long durationUs = duration > 0 ? duration * 1000000L / timescale : longestUs;
        return new SmoothStreamingManifest(durationUs, live, protection, elements);
    }

    private static long number(Element element, String attribute, long fallback) throws IOException {
        String value = element.getAttribute(attribute);
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IOException("bad " + attribute + " '" + value + "'", e);
        }
    }
}
