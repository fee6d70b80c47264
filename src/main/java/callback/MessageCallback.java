/*
 * Callback with one method that receives a single text.
 */
package callback;

/**
 * Single-method callback that takes one text.
 */
public interface MessageCallback {
    void onMessage(String message);
}
