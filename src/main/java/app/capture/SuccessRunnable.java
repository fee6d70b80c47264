/*
 * Runs on the UI thread after a successful upload: it dismisses the progress dialog if it is still
 * showing, then passes the uploaded URL to shareToTarget, where a non-empty URL lets the
 * link-sharing target receive a link.
 */
package app.capture;

class SuccessRunnable implements Runnable {
    final ShareCallback callback;
    final String uploadedUrl;

    SuccessRunnable(ShareCallback callback, String uploadedUrl) {
        this.callback = callback;
        this.uploadedUrl = uploadedUrl;
    }

    @Override
    public void run() {
        if (callback.progressDialog != null && callback.progressDialog.isShowing()) {
            // An exception from dismiss is only printed, so the share still goes ahead.
            try {
                callback.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShareHelper.shareToTarget(callback.activity, callback.packageName, callback.existingUrl, uploadedUrl,
                callback.directory, callback.fileName, callback.description);
    }
}
