/*
 * Adapts an AudioMessageListener to a MessageCallback, forwarding each message unchanged and
 * dropping it when no callback was given.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import app.audio.AudioMessageListener;

import callback.MessageCallback;

public final class DownloadResultCallback implements AudioMessageListener {
    final MessageCallback callback;

    DownloadResultCallback(MessageCallback messageCallback) {
        this.callback = messageCallback;
    }

    @Override
    public void onMessage(String message) {
        if (this.callback != null) {
            this.callback.onMessage(message);
        }
    }
}
