// Stand-in for the in-house ad-mediation library's show options (not served by Maven Central): the show result callback.
package mediation;

public class AdShowOptions {

    public interface Callback {
        void onShown(boolean success);
    }
}
