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

    public static void showDayToast(Context context, long j) {
        showDayToastOnUi(context, j);
    }

    @Override
    public void onProgress(long j, String str, String str2, int i, int i2) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(str2, StringDecoder.decode("", ""));
    }

    @Override
    public void onError(long j, String str) {
    }

    @Override
    public void onComplete(long j) {
        Logger.log(StringDecoder.decode("", ""));
        if (AudioConfig.isEnabled()) {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(new ShowDayToastTask(context, j));
            }
        }
    }

    private static final void showDayToastOnUi(Context context, long j) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        ToastUtils.companion.showToast(context, StringDecoder.decode("", "") + ActionLookup.INSTANCE.getDayTitle(context, (int)j) + StringDecoder.decode("", ""), Toast.LENGTH_SHORT);
    }
}
