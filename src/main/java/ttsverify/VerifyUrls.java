/*
 * A singleton with two address strings that stay empty until their setters run; each set replaces
 * the value before it.
 */
package ttsverify;

/**
 * The addresses of the voice-file checksum service (test and release), set at the app's start.
 */
public final class VerifyUrls {

    public static final VerifyUrls INSTANCE = new VerifyUrls();

    private String testUrl = "";
    private String releaseUrl = "";

    private VerifyUrls() {
    }

    public void setTestUrl(String url) {
        this.testUrl = url;
    }

    public void setReleaseUrl(String url) {
        this.releaseUrl = url;
    }
}
