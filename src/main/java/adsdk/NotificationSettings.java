/*
 * Wraps one TextToSpeech engine that is shared through a single instance. speak filters out
 * prompts that cannot be heard and starts the engine lazily. It then either queues the prompt in
 * waiting until onEngineReady runs, or passes it to the private speak, which records it in
 * inFlight under a unique utterance id. The engine's progress listener calls onPromptEnded with
 * that id, which removes the prompt and posts its callback through finish. Every path that drops a
 * prompt goes through finish, except release, which clears both lists without calling back.
 */
package adsdk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adresult.AdResultCallback;

import com.google.android.ui.TTSNotFoundActivity;

/**
 * Speaks the workout's voice prompts with the system text-to-speech engine. Prompts asked for
 * before the engine is ready wait for it; each prompt's callback is told on the main thread once
 * it has been spoken (or could not be).
 */
public final class NotificationSettings {

    private static final NotificationSettings INSTANCE = new NotificationSettings();

    /** Set when the engine could not be started: prompts are then not spoken. */
    private static volatile boolean engineFailed = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Prompts already handed to the engine, keyed by utterance id, until their done or error
     * report arrives.
     */
    private final Map<String, Prompt> inFlight = new HashMap<>();
    /**
     * Prompts asked for before the engine reported ready, kept in request order.
     */
    private final List<Prompt> waiting = new ArrayList<>();
    private TextToSpeech tts;
    private Context appContext;
    /**
     * Set only by a successful onEngineReady and cleared by release.
     */
    private boolean ready;
    /**
     * Counter behind the ids prompt_0, prompt_1 and so on; it is never reset, so ids stay unique
     * across engine restarts.
     */
    private int nextId;

    private static final class Prompt {
        final String id;
        final String text;
        final boolean flush;
        final AdResultCallback callback;

        Prompt(String id, String text, boolean flush, AdResultCallback callback) {
            this.id = id;
            this.text = text;
            this.flush = flush;
            this.callback = callback;
        }
    }

    private NotificationSettings() {
    }

    public static NotificationSettings getInstance() {
        return INSTANCE;
    }

    /** True while a phone call holds the audio: prompts are not spoken then. */
    public static boolean isSuppressed(Context context) {
        // With no context nothing can be played, so a null context counts as suppressed.
        if (context == null) {
            return true;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        int mode = am.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** True when the speech engine could not be started. */
    public static boolean isDisabled() {
        return engineFailed;
    }

    /** True when the media volume is off, so a prompt would not be heard. */
    public boolean shouldBlock(Context context) {
        if (context == null) {
            return true;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * Speaks the request's text; flush drops prompts still queued. Unless force is set, nothing is
     * spoken while shouldBlock holds. The callback gets the text when the prompt ends.
     */
    public synchronized void speak(Context context, AdRequest request, boolean flush, AdResultCallback callback, boolean force) {
        String text = request == null ? "" : request.getText();
        if (context != null && engineFailed && TTSNotFoundActivity.hasEngine(context)) {
            // an engine was installed since the last one failed: start it anew
            release(context);
        }
        // A prompt rejected here still gets its callback, so callers waiting on it are not left
        // hanging; for example, an empty text finishes at once with an empty string.
        if (context == null || TextUtils.isEmpty(text) || isDisabled() || isSuppressed(context)
                || (!force && shouldBlock(context))) {
            finish(callback, text);
            return;
        }
        Prompt prompt = new Prompt("prompt_" + (nextId++), text, flush, callback);
        // The engine starts on first use and keeps the application context rather than the
        // caller's context.
        if (tts == null) {
            startEngine(context.getApplicationContext());
        }
        if (!ready) {
            // A flush prompt replaces everything still queued: earlier waiting prompts are
            // finished unspoken before it is added.
            if (flush) {
                for (Prompt p : waiting) {
                    finish(p.callback, p.text);
                }
                waiting.clear();
            }
            waiting.add(prompt);
            return;
        }
        speak(prompt);
    }

    private void startEngine(Context appContext) {
        this.appContext = appContext;
        // TextToSpeech reports its start-up through this callback; any status other than SUCCESS
        // is treated as a failure.
        tts = new TextToSpeech(appContext, status -> onEngineReady(status == TextToSpeech.SUCCESS));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                onPromptEnded(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                onPromptEnded(utteranceId);
            }
        });
    }

    private synchronized void onEngineReady(boolean success) {
        if (!success) {
            engineFailed = true;
            // Queued prompts are finished so that their callbacks still arrive after a failed
            // start.
            for (Prompt p : waiting) {
                finish(p.callback, p.text);
            }
            waiting.clear();
            if (!TTSNotFoundActivity.hasEngine(appContext)) {
                // no speech engine is installed: the wizard helps the user install one
                appContext.startActivity(new Intent(appContext, TTSNotFoundActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        ready = true;
        // The queue is copied and cleared first, then each prompt goes through the same path as a
        // live request, in the order it was asked for.
        List<Prompt> queued = new ArrayList<>(waiting);
        waiting.clear();
        for (Prompt p : queued) {
            speak(p);
        }
    }

    private void speak(Prompt prompt) {
        // Flushed prompts are finished here and removed from inFlight, so a later report for them
        // finds nothing and no callback fires twice.
        if (prompt.flush) {
            for (Prompt p : inFlight.values()) {
                finish(p.callback, p.text);
            }
            inFlight.clear();
        }
        inFlight.put(prompt.id, prompt);
        int queueMode = prompt.flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        // If the engine refuses the prompt, it is ended at once so its callback still runs.
        if (tts.speak(prompt.text, queueMode, null, prompt.id) != TextToSpeech.SUCCESS) {
            onPromptEnded(prompt.id);
        }
    }

    private synchronized void onPromptEnded(String utteranceId) {
        // Because remove is used, a second done or error report for the same id, or one arriving
        // after release, calls back nothing.
        Prompt prompt = inFlight.remove(utteranceId);
        if (prompt != null) {
            finish(prompt.callback, prompt.text);
        }
    }

    private void finish(AdResultCallback callback, String text) {
        if (callback != null) {
            // Callbacks always run on the main looper, whichever thread the engine reported from.
            mainHandler.post(() -> callback.onResult(text));
        }
    }

    /** Stops speaking and shuts the engine down; prompts still pending are dropped. */
    public synchronized void release(Context context) {
        waiting.clear();
        inFlight.clear();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        // Clearing both flags lets the next speak start a fresh engine, even after an earlier
        // failure.
        ready = false;
        engineFailed = false;
    }
}
