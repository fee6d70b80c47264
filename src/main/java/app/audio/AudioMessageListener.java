package app.audio;

/**
 * Single-method callback that takes one plain text message.
 */
public interface AudioMessageListener {
    void onMessage(String message);
}
