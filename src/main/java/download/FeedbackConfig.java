/*
 * Singleton holding the address for voice-download feedback, empty until setFeedbackUrl is called.
 */
package download;

/**
 * The address that voice-download feedback is sent to, set at the app's start.
 */
public final class FeedbackConfig {

    public static final FeedbackConfig INSTANCE = new FeedbackConfig();

    private String feedbackUrl = "";

    private FeedbackConfig() {
    }

    public void setFeedbackUrl(String url) {
        this.feedbackUrl = url;
    }
}
