/*
 * Adapts an AdResultCallback to the AudioMessageListener interface, so each audio message is
 * handed to the callback as its result; with a null callback, messages are dropped.
 */
package app.ads;

import app.audio.AudioMessageListener;

import adresult.AdResultCallback;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class AdCallbackWrapper implements AudioMessageListener {
    final AdResultCallback callback;

    AdCallbackWrapper(AdResultCallback adResultCallback) {
        this.callback = adResultCallback;
    }

    @Override
    public void onMessage(String message) {
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode("", ""));
        if (this.callback != null) {
            this.callback.onResult(message);
        }
    }
}
