/*
 * Callback that receives each Notice through onEvent.
 */
package ads.core;

public interface Listener {
    void onEvent(Notice notice);
}
