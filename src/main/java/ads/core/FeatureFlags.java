/*
 * Keeps a process-wide bit mask of detected environment features and usage markers, and sends it
 * to the Reporter on a background executor. Bits 2 and 1 are set once when the class loads. Bits
 * 16 and 32 can be switched on and off, and bits 4, 8, 64 and 128 can only be set.
 */
package ads.core;

import android.content.Context;

public class FeatureFlags {
    public static int flags = 0;

    static {
        // Sets bit 2 when MediaUtils reports ExoPlayer available.
        if (MediaUtils.isExoPlayerAvailable()) {
            flags |= 2;
        }
        if (isUnityPresent()) {
            flags |= 1;
        }
    }

    public static int getFlags() {
        return flags;
    }


    public static void setFlag16(boolean enabled) {
        if (enabled) {
            flags |= 16;
        } else {
            // Clears only bit 16 and leaves the other bits intact; for example, flags 19 becomes
            // 3.
            flags &= ~16;
        }
    }

    public static void setFlag32(boolean enabled) {
        if (enabled) {
            flags |= 32;
        } else {
            flags &= ~32;
        }
    }

    // Detects a Unity host either by its player class or its native library.
    public static boolean isUnityPresent() {
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
            return true;
        } catch (Throwable th) {
            try {
                Runtime.getRuntime().loadLibrary("unity");
                return true;
            } catch (Throwable th2) {
                return false;
            }
        }
    }

    public static void markFlag8() {
        flags |= 8;
    }

    public static void markFlag4() {
        flags |= 4;
    }

    public static void markFlag64() {
        flags |= 64;
    }

    public static void markFlag128() {
        flags |= 128;
    }


    public static void reportFlags(final Context context) {

        Executor2.execute(new Runnable() {
            @Override
            public void run() {
                // Reads flags when the task runs, not when reportFlags is called, so changes made
                // before execution are included.
                Reporter.getInstance(context).setFlags(flags);
            }
        });
    }
}
