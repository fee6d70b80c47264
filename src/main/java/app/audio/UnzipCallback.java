/*
 * Progress callback for an unzip run: start, successful completion, or a failure carrying the
 * exception.
 */
package app.audio;

public interface UnzipCallback {
    void onComplete();

    void onFailure(Exception exception);

    void onStart();
}
