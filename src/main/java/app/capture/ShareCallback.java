/*
 * Carries one share request through an upload. It holds every argument that shareWithDownload
 * received, plus the progress dialog, and turns each listener result into a runnable posted to the
 * activity's UI thread, where the share resumes.
 */
package app.capture;

import android.app.Activity;
import android.app.ProgressDialog;

class ShareCallback implements HttpUploader.UploadListener {
    final Activity activity;
    final ProgressDialog progressDialog;
    final String packageName;
    final String directory;
    final String fileName;
    final String description;
    final String existingUrl;

    ShareCallback(Activity activity, ProgressDialog progressDialog, String packageName, String existingUrl,
            String directory, String fileName, String description) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.packageName = packageName;
        this.existingUrl = existingUrl;
        this.directory = directory;
        this.fileName = fileName;
        this.description = description;
    }

    @Override
    public void onSuccess(String url) {
        // Posting through runOnUiThread means the dialog is dismissed and the activity launched on
        // the UI thread, whichever thread the uploader reports from.
        activity.runOnUiThread(new SuccessRunnable(this, url));
    }

    @Override
    public void onError(String error) {
        activity.runOnUiThread(new ErrorRunnable(this));
    }
}
