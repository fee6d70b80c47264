/*
 * Wraps a DownloadCallback for an Activity. Each progress event is logged and then passed on, and
 * errors are passed on unchanged. On completion, a short toast is posted to the activity's UI
 * thread when AudioConfig allows toasts, and only then is the inner callback told. The inner
 * callback may be null, in which case events end here.
 */
package app.ads;

import android.app.Activity;
import android.widget.Toast;

import com.cylalor.thirtydaylib.utils.ToastUtils;

import audio.AudioConfig;

import download.DownloadCallback;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import strings.StringDecoder;

// Forwards events to the wrapped callback and shows a toast when the download completes.
public final class ActivityProgressCallback implements DownloadCallback {
    final Activity activity;
    final DownloadCallback callback;

    ActivityProgressCallback(Activity activity, DownloadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Static so the UI-thread lambda needs only the captured activity; the toast text comes from
     * StringDecoder.
     */
    private static final void showToast(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        ToastUtils.companion.showToast(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
    }

    @Override
    public void onProgress(long id, String url, String name, int done, int total) {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode("", ""));
        // The count is logged as done/total after a decoded prefix; for example, 3 of 10 ends in
        // "3/10".
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + done + "/" + total);
        if (this.callback != null) {
            this.callback.onProgress(id, url, name, done, total);
        }
    }

    @Override
    public void onError(long id, String message) {
        if (this.callback != null) {
            this.callback.onError(id, message);
        }
    }

    @Override
    public void onComplete(long id) {
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (AudioConfig.isToastEnabled()) {
            Activity activity = this.activity;
            // runOnUiThread queues the toast on the UI thread whatever thread reports completion,
            // so the inner callback may be notified before the toast appears.
            activity.runOnUiThread(() -> showToast(activity));
        }
        if (this.callback != null) {
            this.callback.onComplete(id);
        }
    }
}
