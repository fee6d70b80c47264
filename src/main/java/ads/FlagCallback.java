/*
 * Callback that reports a single boolean outcome through onResult.
 */
package ads;

public interface FlagCallback {
    void onResult(boolean isOk);
}
