// Stand-in for the in-house ad-mediation library's ad-view callback (not served by Maven Central).
package adlistener;

public interface AdViewCallback {

    void onAdClosed();

    default void onAdImpression() {
    }
}
