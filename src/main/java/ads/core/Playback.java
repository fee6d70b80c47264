/*
 * Lifecycle controls for a player: start, pause, resume, stop, reset and destroy.
 */
package ads.core;

public interface Playback {
    void start();
    void stop();
    void pause();
    void destroy();
    void resume();
    void reset();
}
