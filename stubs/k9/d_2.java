// Stand-in for com.google.android.ump.FormError (Google UMP, not served by Maven Central), under the obfuscated name
// the app calls: a() = getMessage.
package k9;

public class d_2 {

    private final int errorCode;
    private final String message;

    public d_2(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** getMessage */
    public String a() {
        return message;
    }
}
