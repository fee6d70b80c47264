/*
 * Plays queued clips one at a time; play and stop post their work to the main looper, where the
 * player is also created, so queue, current and player stay on one thread. current names the clip
 * whose callbacks may still finish it and start the next.
 */
package audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.audio.AudioLogger;
import app.audio.AudioMessageListener;
import app.settings.AudioSettings;
import app.tts.SoundConfig;

/**
 * Plays recorded clips one at a time through a MediaPlayer, for devices where the SoundPool path
 * is off. A clip asked for while another plays waits its turn, unless it clears the queue.
 */
public final class FallbackSoundPlayer {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final java.util.ArrayDeque<SoundConfig> queue = new java.util.ArrayDeque<>();
    private static MediaPlayer player;
    private static SoundConfig current;

    private FallbackSoundPlayer() {
    }

    public static void play(SoundConfig config) {
        handler.post(() -> {
            if (config.isClear()) {
                // A clearing clip drops the queue and the playing clip first; their listeners are
                // never told.
                stopNow();
            }
            queue.add(config);
            if (current == null) {
                playNext();
            }
        });
    }

    public static void stop() {
        handler.post(FallbackSoundPlayer::stopNow);
    }

    private static void stopNow() {
        queue.clear();
        // Clearing current makes late callbacks of the released player no-ops in onClipEnded.
        current = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static void playNext() {
        SoundConfig config = queue.poll();
        current = config;
        if (config == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(config.getFile().getAbsolutePath());
            float volume = AudioSettings.getVolume();
            mp.setVolume(volume, volume);
            mp.setOnCompletionListener(p -> onClipEnded(config));
            // Returning true keeps MediaPlayer from also firing the completion listener, so the
            // clip ends once.
            mp.setOnErrorListener((p, what, extra) -> {
                onClipEnded(config);
                return true;
            });
            mp.prepare();
            // The clip is prepared now but started after its delay, and only if it is still the
            // active player, so a stop or flush during the wait keeps it silent.
            handler.postDelayed(() -> {
                if (player == mp) {
                    mp.start();
                }
            }, config.getDelay());
        } catch (Exception e) {
            AudioLogger.logError("fallback play failed " + config.getOriginalName(), e);
            // A clip that fails to set up still reaches its listener and lets the queue move on.
            onClipEnded(config);
        }
    }

    private static void onClipEnded(SoundConfig config) {
        if (current != config) {
            return;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        AudioMessageListener listener = config.getFinishedListener();
        if (listener != null) {
            listener.onMessage(config.getOriginalName());
        }
        current = null;
        playNext();
    }
}
