/*
 * Computes an MD5 digest of a string and formats bytes as lowercase hex, two characters per byte.
 */
package app.audio;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class HashUtils {
    private static void appendHexByte(StringBuffer stringBuffer, byte b) {
        String hexChar = "0123456789abcdef";
        // The 0x0f mask removes sign extension. Example: byte 0xA5 (-91) gives nibbles 0xA and
        // 0x5, so "a5".
        stringBuffer.append(hexChar.charAt((b >> 4) & 0x0f));
        stringBuffer.append(hexChar.charAt(b & 0x0f));
    }

    public static String hashMd5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            instance.update(text.getBytes(), 0, text.getBytes().length);
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the result is an empty string instead of an exception.
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(stringBuffer, bytes[i]);
        }
        return stringBuffer.toString();
    }
}
