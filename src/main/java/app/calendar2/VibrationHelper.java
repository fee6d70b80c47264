/*
 * Gives a short, rate-limited vibration. vibrateBriefly first caches the system Vibrator in a
 * static field, then asks for a 15 ms pulse. vibrateFor reads only that cached field, so
 * getVibrator must run before it. Timing state is shared statically across all callers.
 */
package app.calendar2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import logging.LogWriter;
import strings.StringDecoder;

/**
 * @brief 短震动辅助类
 *
 * 缓存系统 Vibrator，并限制震动触发的频率。
 */
public final class VibrationHelper {
    private static Vibrator vibrator = null;
    private static long lastVibrateTime = 0L;
    private static long lastAttemptTime = 0L;
    public static final VibrationHelper INSTANCE = new VibrationHelper();

    private VibrationHelper(){

    }

    /**
     * The lookup repeats on each call until it yields a non-null Vibrator. From API 31 the default
     * vibrator comes from VibratorManager; below that the service is cast to Vibrator directly.
     */
    private final Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            Vibrator result;
            if (Build.VERSION.SDK_INT >= 31) {
                Object service = context.getSystemService(StringDecoder.decode("", ""));
                VibratorManager manager = service instanceof VibratorManager ? (VibratorManager) service : null;
                result = manager != null ? manager.getDefaultVibrator() : null;
            } else {
                Object service = context.getSystemService(StringDecoder.decode("", ""));
                result = (Vibrator) service;
            }

            vibrator = result;
        }

        return vibrator;
    }

    public static final void vibrateBriefly(Context context) {
        if (context == null) {
            return;
        }

        INSTANCE.getVibrator(context);
        INSTANCE.vibrateFor(15L);
    }

    private final void vibrateFor(long durationMs) {
        long now = SystemClock.elapsedRealtime();
        // Drops requests within 100 ms of the last completed attempt; for example, calls at 1000
        // ms and 1060 ms give only one pulse.
        if (now - lastVibrateTime < 100L) {
            return;
        }
        if (now - lastAttemptTime <= 50L) {
            lastVibrateTime = SystemClock.elapsedRealtime();
            return;
        }
        lastAttemptTime = now;

        try {
            // API 26 and up uses a one-shot VibrationEffect at the default amplitude (-1); older
            // versions use the plain duration call.
            if (Build.VERSION.SDK_INT >= 26) {
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(durationMs, -1));
                }
            } else if (vibrator != null) {
                vibrator.vibrate(durationMs);
            }
        } catch (Exception e) {
            LogWriter.write(StringDecoder.decode("", "") + e.getMessage());
        }

        // Set after the vibrate call, even when it threw, so the 100 ms window counts from the end
        // of every attempt.
        lastVibrateTime = SystemClock.elapsedRealtime();
    }

}
