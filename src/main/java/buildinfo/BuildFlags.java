/*
 * Answers release or debug from a JVM system property read once at class load.
 */
package buildinfo;

/**
 * The build's release/debug flag. A build is a release build unless the system property
 * "app.debug" is set to "true" (for example -Dapp.debug=true in a test run).
 */
public final class BuildFlags {

    public static final String DEBUG_PROPERTY = "app.debug";

    /**
     * parseBoolean ignores case, so "TRUE" counts, while any other text, such as "1", means
     * release; later property changes are not seen.
     */
    private static final boolean DEBUG = Boolean.parseBoolean(readProperty());

    private BuildFlags() {
    }

    public static boolean isRelease() {
        return !DEBUG;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    private static String readProperty() {
        try {
            return System.getProperty(DEBUG_PROPERTY, "false");
        } catch (SecurityException e) {
            return "false";
        }
    }
}
