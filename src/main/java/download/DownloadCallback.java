/*
 * Callback of voice downloads; DownloadManager posts each of its calls on the main thread.
 */
package download;

/**
 * Told how the download of a voice set goes; id is the set's version.
 */
public interface DownloadCallback {
    void onProgress(long id, String url, String name, int done, int total);

    void onError(long id, String message);

    void onComplete(long id);
}
