/*
 * Callback for the fetch of one address; DownloadManager posts its calls on the main thread.
 */
package downloader;

/**
 * Told how the fetch of one address goes.
 */
public interface DownloadListener {
    void onProgress(String url, int progress);

    void onError(String url, String message);

    void onFinished(String url, String path, String fileName);

    /**
     * Static helper that implementers can delegate progress to when they do not follow it.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Progress is optional to follow: the default does nothing. */
        public static void onProgress(DownloadListener listener, String url, int progress) {
        }
    }
}
