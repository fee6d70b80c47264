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

    private static final void showToast(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        ToastUtils.companion.showToast(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
    }

    @Override
    public void onProgress(long j, String str, String str2, int i, int i2) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(str2, StringDecoder.decode("", ""));
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + i + "/" + i2);
        DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            downloadCallback.onProgress(j, str, str2, i, i2);
        }
    }

    @Override
    public void onError(long j, String str) {
        DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            downloadCallback.onError(j, str);
        }
    }

    @Override
    public void onComplete(long j) {
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (AudioConfig.isEnabled()) {
            Activity activity = this.activity;
            activity.runOnUiThread(() -> showToast(activity));
        }
        DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            downloadCallback.onComplete(j);
        }
    }
}
