package loseweight.weightloss.buttlegsworkout.activity;

import app.audio.AudioMessageListener;

import callback.MessageCallback;

public final class DownloadResultCallback implements AudioMessageListener {
    final MessageCallback callback;

    DownloadResultCallback(MessageCallback messageCallback) {
        this.callback = messageCallback;
    }

    @Override
    public void onMessage(String str) {
        if (this.callback != null) {
            this.callback.onMessage(str);
        }
    }
}
