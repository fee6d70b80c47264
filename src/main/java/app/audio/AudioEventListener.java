/*
 * Callback that receives an event as a title plus detail text; AudioLogger.reportEvent forwards
 * events to it.
 */
package app.audio;

public interface AudioEventListener {
    void onEvent(String title, String detail);
}
