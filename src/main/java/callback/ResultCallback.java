/*
 * Download callback: each method gets the file's URL plus a result, message or percentage.
 */
package callback;

/**
 * Told how the download of a recorded voice pack goes.
 */
public interface ResultCallback {
    void onSuccess(String url);

    void onFail(String url, String message);

    /** Progress of the download, in percent. */
    void onProgress(String url, int progress);
}
