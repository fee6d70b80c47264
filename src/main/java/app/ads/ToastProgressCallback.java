/*
 * A DownloadCallback that ignores progress and errors, apart from null checks on the progress
 * arguments. On completion it posts a ShowDayToastTask to the UI thread, but only when toasts are
 * enabled and its context is an Activity. The completed download's id is passed along as the day
 * number for the toast text.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cylalor.thirtydaylib.utils.ToastUtils;

import audio.AudioConfig;

import download.DownloadCallback;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import strings.StringDecoder;

// Shows a toast naming the day once the download completes.
public final class ToastProgressCallback implements DownloadCallback {
    final Context context;

    ToastProgressCallback(Context context) {
        this.context = context;
    }

    /**
     * Static entry point that lets ShowDayToastTask reach the private helper.
     */
    public static void showDayToast(Context context, long day) {
        showDayToastOnUi(context, day);
    }

    @Override
    public void onProgress(long id, String url, String name, int done, int total) {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode("", ""));
    }

    @Override
    public void onError(long id, String message) {
    }

    @Override
    public void onComplete(long id) {
        Logger.log(StringDecoder.decode("", ""));
        if (AudioConfig.isToastEnabled()) {
            Context context = this.context;
            // Any other context gets no toast, since only an Activity offers runOnUiThread.
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(new ShowDayToastTask(context, id));
            }
        }
    }

    private static final void showDayToastOnUi(Context context, long day) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        // day is narrowed to int for getDayTitle, so 5 stays 5 but values above Integer.MAX_VALUE
        // wrap; the title sits between two decoded fragments.
        ToastUtils.companion.showToast(context, StringDecoder.decode("", "") + ActionLookup.INSTANCE.getDayTitle(context, (int)day) + StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
    }
}
