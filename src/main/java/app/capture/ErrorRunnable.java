/*
 * Runs on the UI thread after a failed upload: it closes the progress dialog if it is still
 * showing, then continues the share with an empty uploaded URL, so the target gets the file and
 * not a link.
 */
package app.capture;

class ErrorRunnable implements Runnable {
    final ShareCallback callback;

    ErrorRunnable(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.progressDialog != null && callback.progressDialog.isShowing()) {
            try {
                callback.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShareHelper.shareToTarget(callback.activity, callback.packageName, callback.existingUrl, "",
                callback.directory, callback.fileName, callback.description);
    }
}
