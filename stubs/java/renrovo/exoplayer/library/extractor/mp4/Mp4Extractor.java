// Stand-in for the media engine's MP4 extractor (renrovo.exoplayer.library.extractor.mp4, a modified ExoPlayer 1.3): it reads the movie header only.
package renrovo.exoplayer.library.extractor.mp4;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Mp4Extractor {

    /**
     * Reads boxes until the movie header and returns the movie's duration in microseconds, or -1
     * when the stream has no movie header.
     */
    public long readDurationUs(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        try {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                String type = readType(in);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (type.equals("moov")) {
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    skip(in, 3);
                    skip(in, version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? -1 : duration * 1000000L / timescale;
                }
                // Per the MP4 box format, a size of 0 marks a box that runs to the end of the
                // file. This stub gives up there and returns -1 rather than reading into that box.
                if (size == 0) {
                    return -1;
                }
                skip(in, size - header);
            }
        } catch (EOFException e) {
            return -1;
        }
    }

    private static String readType(DataInputStream in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, "ISO-8859-1");
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
