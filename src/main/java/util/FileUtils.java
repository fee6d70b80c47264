/*
 * Holds one static decode call that takes a byte range and a position and changes nothing in the
 * buffer.
 */
package util;

/**
 * Decoder of voice clips in the older (default address) layout. The scheme is not known here:
 * the bytes are left as they are stored.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void decode(byte[] buffer, int off, int len, long position) {
    }
}
