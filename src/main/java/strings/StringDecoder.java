/*
 * Every method, whatever its name, ends in decode, which returns its first argument unchanged and
 * never reads the key. Call sites may use any of these names; all of them give the same result.
 */
package strings;

/**
 * The app's hidden strings. Each call site holds its text encoded with a key; this class hands the
 * encoded text back as it was given, undecoded.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded, String key) {
        return encoded;
    }

    public static String a(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String decodeHex(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String decodeStaticFields(String encoded, String key) {
        return decode(encoded, key);
    }

    public static String decryptString(String encoded, String key) {
        return decode(encoded, key);
    }
}
