/*
 * Holds string constants that StringDecoder produces once, when the class loads, plus four public
 * mutable fields that initPrefixedKeys fills with the application's package name followed by one
 * of the private decoded suffixes. Code that reads the prefixed fields must first call
 * initPrefixedKeys with a non-null Context, or the fields stay empty.
 */
package app.config;

import android.content.Context;

import strings.StringDecoder;

public class AppConfig {
    public final static String keyA = StringDecoder.decode("", "");

    public final static String keyB = StringDecoder.decode("", "");

    public final static String keyC = StringDecoder.decode("", "");

    public final static String keyD = StringDecoder.decode("", "");

    public static final String keyE = StringDecoder.decode("", "");

    public final static String keyF = StringDecoder.decode("", "");

    private final static String keyG = StringDecoder.decode("", "");
    private final static String keyH = StringDecoder.decode("",
            "");
    private final static String keyI = StringDecoder.decode("", "");
    private final static String keyJ = StringDecoder.decode("", "");

    public final static String keyN = StringDecoder.decode("", "");

    /**
     * These four stay empty until initPrefixedKeys succeeds; a null Context leaves them unchanged.
     */
    public static String prefixedKeyK = "";
    public static String prefixedKeyL = "";
    public static String prefixedKeyM = "";
    public static String prefixedKeyO = "";

    // Builds the package-prefixed values from the private suffixes.
    public static void initPrefixedKeys(Context context) {
        if (context == null) {
            return;
        }
        // Any exception is printed and swallowed, and assignments made before it are kept, so the
        // four fields can end up only partly set.
        try {
            // Each prefixed value is this package name with the matching private suffix appended,
            // for example keyG after it for prefixedKeyK.
            String packageName = context.getApplicationInfo().packageName;
            prefixedKeyK = packageName + keyG;
            prefixedKeyL = packageName + keyH;
            prefixedKeyM = packageName + keyI;
            prefixedKeyO = packageName + keyJ;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
