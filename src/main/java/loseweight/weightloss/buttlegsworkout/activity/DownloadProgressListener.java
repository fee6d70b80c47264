package loseweight.weightloss.buttlegsworkout.activity;

import downloader.DownloadListener;

import java.util.Objects;

import loseweight.weightloss.buttlegsworkout.views.VoiceItemView;

public final class DownloadProgressListener implements DownloadListener {
    final String url;
    final VoiceItemView item;

    DownloadProgressListener(String url, VoiceItemView item) {
        this.url = url;
        this.item = item;
    }

    @Override
    public void onProgress(String str, int i) {
        DownloadListener.DefaultImpls.onProgress(this, str, i);
        if (Objects.equals(str, this.url)) {
            if (this.item != null) {
                this.item.showProgress(i);
            }
        }
    }

    @Override
    public void onError(String str, String str2) {
    }

    @Override
    public void onFinished(String str, String str2, String str3) {
    }
}
