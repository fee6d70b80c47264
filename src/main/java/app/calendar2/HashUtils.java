/*
 * Builds hex-encoded message digests. generateUniqueId joins a random UUID, a separator and the
 * current time, then passes the text to hash. hash runs the text's bytes through a MessageDigest
 * whose algorithm name comes from StringDecoder, and returns an empty string for null input or an
 * unavailable algorithm. toHex, with appendHex, writes each digest byte as two characters looked
 * up in HEX_CHARS.
 */
package app.calendar2;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import strings.StringDecoder;

public class HashUtils {

    /**
     * appendHex indexes this string from 0 to 15, so it must hold at least 16 characters.
     */
    private static final String HEX_CHARS = StringDecoder.decode("", "");

    public static String generateUniqueId() {
        String id = "";
        try {
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                uuid = uuid.replaceAll(StringDecoder.decode("", ""), "");
            }
            long currentTime = System.currentTimeMillis();
            // Any exception leaves id as the empty string it started with, so callers can receive
            // "" instead of a digest.
            id = hash(uuid + StringDecoder.decode("", "") + currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static String hash(String src) {
        if (src == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("", ""));
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently where that charset differs.
            md.update(src.getBytes(), 0, src.getBytes().length);
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask undoes sign extension: byte -1 (0xFF) shifts to -1, and & 0x0f turns that into
        // index 15 for both characters.
        sb.append(HEX_CHARS.charAt((b >> 4) & 0x0f)).append(HEX_CHARS.charAt(b & 0x0f));
    }
}
