/*
 * Logs under one tag only while AudioConfig's debug flag is on. Events go to AudioConfig's
 * registered listener whether or not debug is on.
 */
package app.audio;

import android.util.Log;

import audio.AudioConfig;
import kotlin.jvm.internal.Intrinsics;

public final class AudioLogger {
    public static final void logDebug(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (AudioConfig.isDebug()) {
            Log.d("WorkoutDownloader-Audio", message);
        }
    }

    public static final void logError(String message, Throwable th) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (AudioConfig.isDebug()) {
            Log.e("WorkoutDownloader-Audio", message, th);
        }
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set, the throwable was omitted and becomes
     * null. marker is ignored.
     */
    public static void logError$default(String message, Throwable th, int mask, Object marker) {
        if ((mask & 2) != 0) {
            th = null;
        }
        logError(message, th);
    }

    public static final void logInfo(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (AudioConfig.isDebug()) {
            Log.i("WorkoutDownloader-Audio", message);
        }
    }

    /**
     * Not gated by the debug flag. The event is dropped silently when no listener is registered.
     */
    public static final void reportEvent(String title, String detail) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(detail, "detail");
        AudioEventListener listener = AudioConfig.getEventListener();
        if (listener != null) {
            listener.onEvent(title, detail);
        }
    }
}
