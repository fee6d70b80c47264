/*
 * Chooses a video player. createVideoPlayer takes the o1_2 path only when the caller asks for
 * ExoPlayer and PlayerFlags found its class loadable. Otherwise, or if that path throws, it falls
 * back to b0_2.i(). PlayerFlags works out its flags once, when the class is first loaded.
 */
package ads.core;

import android.content.Context;

import com.my.target.o1_2;
import com.my.target.u2_2;

public final class MediaUtils {

    public static u2_2 createVideoPlayer(boolean needUseExoPlayer, Context context) {
        // Catching Throwable also covers errors such as a missing class, so any failure here falls
        // through to the fallback player.
        try {
            boolean useExoPlayer = needUseExoPlayer && isExoPlayerAvailable();
            if (useExoPlayer) {
                return o1_2.i0(context);
            }
        } catch (Throwable t) {
            Logger.error("MediaUtils error: exception occurred while creating ExoVideoPlayer: " + t.getMessage());
        }

        // Reached when ExoPlayer was not requested, was not found, or failed to build.
        return com.my.target.b0_2.i();
    }

    public static boolean isExoPlayerAvailable() {
        return PlayerFlags.exoPresent;
    }

    public static boolean isPlayerSupported() {
        return PlayerFlags.playable;
    }

    // Checks once whether the ExoPlayer-backed player class can be loaded
    public static final class PlayerFlags {
        public static final boolean exoPresent;
        public static final boolean playable;

        static {
            boolean found;
            try {
                // The class is referenced inside the try, so a failure to load it is caught here
                // instead of breaking class setup.
                Class.forName(o1_2.class.getName());
                found = true;
            } catch (Throwable t) {
                Logger.warning("ExoPlayer doesn't exist, add ExoPlayer dependency to play video");
                found = false;
            }

            exoPresent = found;
            // Set to true whether or not the class was found, so isPlayerSupported always returns
            // true.
            playable = true;
        }
    }
}
