package app.io;

import com.google.common.primitives.Ints;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Provides utility methods for working with byte arrays and I/O streams.
 */
public abstract class ByteStreams {

    static {
        com.google.common.io.ByteStreams.nullOutputStream();
    }

    /**
     * Reads all remaining bytes of the stream into a new array. Chunks start at 128 bytes and
     * grow, so no single copy of the whole content is needed until the end.
     *
     * @param from the input stream to read from
     */
    public static byte[] readAllBytes(InputStream from) throws IOException {
        ArrayDeque<byte[]> dest = new ArrayDeque<>(20);
        // highestOneBit(0) is 0, so the first chunk is always 128 bytes.
        int bufSize = Math.min(BUF_SIZE, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalByteSent = 0;
        while (totalByteSent < MAX_ARRAY_LEN) {
            // The last chunk is shortened so the total never passes MAX_ARRAY_LEN.
            byte[] buffer = new byte[Math.min(bufSize, MAX_ARRAY_LEN - totalByteSent)];
            dest.add(buffer);
            int byteSent = 0;
            while (byteSent < buffer.length) {
                int read = from.read(buffer, byteSent, buffer.length - byteSent);
                if (read == -1) {
                    // End of stream. Only totalByteSent bytes are valid, and the last chunk may be
                    // only partly filled.
                    return joinChunks(dest, totalByteSent);
                }
                byteSent += read;
                totalByteSent += read;
            }
            // Chunks grow fourfold below 4096 bytes, then double: 128, 512, 2048, 8192, 16384 and
            // so on.
            bufSize = Ints.saturatedCast((long) bufSize * (bufSize < 4096 ? BUFFER_GROWTH_FACTOR : 2));
        }
        // Exactly MAX_ARRAY_LEN bytes were read, so one more byte means the input cannot fit in an
        // array.
        if (from.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(dest, MAX_ARRAY_LEN);
    }

    /**
     * Joins the queued chunks into one array of {@code byteCount} bytes.
     *
     * @param dest      the chunks, in reading order
     * @param byteCount the number of bytes to take from the chunks
     * @return the first chunk itself if it already has the requested length
     */
    public static byte[] joinChunks(ArrayDeque<byte[]> dest, int byteCount) {
        if (dest.isEmpty()) {
            return new byte[0];
        } else {
            byte[] ret = dest.remove();
            if (ret.length == byteCount) {
                // a single chunk already holds exactly the requested bytes
                return ret;
            } else {
                // Example: chunks of 128 and 512 with byteCount 300. The first chunk is widened to
                // 300, then 172 bytes are copied from the second.
                int remaining = byteCount - ret.length;
                ret = Arrays.copyOf(ret, byteCount);
                while (remaining > 0) {
                    byte[] buf = dest.remove();
                    int copy = Math.min(remaining, buf.length);
                    System.arraycopy(buf, 0, ret, byteCount - remaining, copy);
                    remaining -= copy;
                }

                return ret;
            }
        }
    }

    /**
     * Largest array length this class allocates.
     */
    private static final int   MAX_ARRAY_LEN       = Integer.MAX_VALUE - 8;
    private static final int   BUF_SIZE            = 0x2000; // 8192
    private static final int   BUFFER_GROWTH_FACTOR = 1 << 2;

}
