/*
 * Turns gzip-compressed bytes back into UTF-8 text. decompress reads the stream in 8192-byte
 * chunks into an in-memory buffer and decodes the whole result at once, so a multi-byte character
 * split across chunks still decodes correctly. Any failure, such as input that is not gzip or is
 * cut short, is printed and gives null. The finally block closes every stream that was opened,
 * whether or not reading succeeded.
 */
package app.gzip;

import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipCodec {
    // Inflates gzip data into a string; returns null if the data can't be read.
    public static String decompress(byte[] compressed) {
        ByteArrayInputStream byteStream = null;
        GZIPInputStream gzipStream = null;
        ByteArrayOutputStream byteBuffer = null;
        try {
            // A null array throws here and is caught, so null input also returns null.
            byteStream = new ByteArrayInputStream(compressed);
            gzipStream = new GZIPInputStream(byteStream);
            byte[] buffer = new byte[8192];
            byteBuffer = new ByteArrayOutputStream();
            while (true) {
                int bytesRead = gzipStream.read(buffer);
                // read returns -1 only at the end of the compressed stream; 0 or more bytes are
                // appended and reading continues.
                if (bytesRead == -1) {
                    break;
                }
                byteBuffer.write(buffer, 0, bytesRead);
                byteBuffer.flush();
            }
            return new String(byteBuffer.toByteArray(), Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (byteBuffer != null) {
                    byteBuffer.close();
                }
                if (gzipStream != null) {
                    gzipStream.close();
                }
                if (byteStream != null) {
                    byteStream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
