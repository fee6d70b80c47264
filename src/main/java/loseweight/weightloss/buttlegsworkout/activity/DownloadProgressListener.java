/*
 * Passes download progress for one URL to a voice row's progress display, and does nothing on
 * error or finish.
 */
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
    public void onProgress(String url, int progress) {
        DownloadListener.DefaultImpls.onProgress(this, url, progress);
        // DownloadListener's default onProgress runs first; progress then reaches the row only
        // when the reported URL equals the one given at construction, and a null row is skipped.
        if (Objects.equals(url, this.url)) {
            if (this.item != null) {
                this.item.showProgress(progress);
            }
        }
    }

    @Override
    public void onError(String url, String message) {
    }

    @Override
    public void onFinished(String url, String path, String fileName) {
    }
}
