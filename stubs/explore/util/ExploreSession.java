// Stand-in for the vendor Explore library (explore.*, not served by Maven Central): the library's session clock (time spent on the Explore tab).
package explore.util;

import android.os.SystemClock;

public final class ExploreSession {
    private static long resumedAt;
    private static long totalTime;

    private ExploreSession() {
    }

    public static void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void pause() {
        if (resumedAt > 0) {
            totalTime += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
    }
}
