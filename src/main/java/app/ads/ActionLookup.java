/*
 * Manages the recorded coach voice packs, one per voice (female or male). It checks whether the
 * clip for a text is already stored, starts at most one download per voice at a time, and tells
 * every callback registered for that voice how the download goes. The shared state is two callback
 * lists and the running set, all guarded by a lock on running. When a download ends, the voice's
 * list is emptied and its flag cleared, so a later call can start a new download. It also builds
 * the list of texts spoken for an exercise.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.audio.AudioDownloadChecker;
import app.exercise.model.ExerciseVo;
import app.exercise.model.GuideTip;
import app.tts.AudioParams;
import app.tts.VoiceCatalog;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import callback.ResultCallback;

import com.cylalor.thirtydaylib.utils.ConfigFactory;

import download.DownloadCallback;
import download.DownloadManager;

import locale.AppContext;

/**
 * The recorded coach voices (female, male): whether one exists for the app's language, whether
 * the clip of a text is on the device, and fetching a voice pack, with those waiting for it told
 * how it went.
 */
public final class ActionLookup {
    /**
     * The instance serves getDayTitle, the only non-static member.
     */
    public static final ActionLookup INSTANCE = new ActionLookup();

    private static final List<ResultCallback> femaleCallbacks = new ArrayList<>();
    private static final List<ResultCallback> maleCallbacks = new ArrayList<>();
    /**
     * Holds true while a male download is under way and false while a female one is. It is also
     * the lock for the two callback lists, so the flag and the lists change together.
     */
    private static final Set<Boolean> running = new HashSet<>();

    private ActionLookup() {
    }

    /** The recorded voices speak English: they are offered when the app's language is English. */
    public static boolean isRecordedVoiceAvailable(Context context, boolean isMale) {
        return Locale.ENGLISH.getLanguage().equals(AppContext.INSTANCE.getLocale().getLanguage());
    }

    /** The clip that speaks text in this voice is on the device. */
    public static boolean isVoicePackReady(Context context, String text, boolean isMale) {
        AudioParams params = new AudioParams();
        params.setAudioMan(isMale);
        params.setFileName(text);
        return AudioDownloadChecker.isReady(context, params);
    }

    /** Fetches the voice pack (its base zip) together with the clip that speaks text. */
    public static void fetchVoicePack(Context context, String text, boolean isMale) {
        // If a download for this voice is already running, startPack returns at once and text is
        // not added to that download.
        startPack(context, Collections.singletonList(text), isMale);
    }

    /** callback is told when the voice pack has been fetched, or could not be; fetching starts if it has not. */
    public static void registerCallback(Context context, ResultCallback callback, boolean isMale) {
        // The callback is added before startPack runs, so it is already in the list when the
        // download sends its first report.
        synchronized (running) {
            (isMale ? maleCallbacks : femaleCallbacks).add(callback);
        }
        startPack(context, Collections.<String>emptyList(), isMale);
    }

    private static void startPack(Context context, List<String> texts, boolean isMale) {
        synchronized (running) {
            // add returns false when this voice is already being fetched. A second caller then
            // only waits through its callback instead of starting a duplicate download.
            if (!running.add(isMale)) {
                return;
            }
        }
        AudioParams params = ConfigFactory.INSTANCE.createConfigWithContext(context, isMale);
        String url = audio.AudioConfig.buildUrl(context, params);
        DownloadManager.download(params, new VoiceCatalog(0L, new ArrayList<>(texts), new ArrayList<>()), new DownloadCallback() {
            @Override
            public void onProgress(long id, String name, String fileName, int done, int total) {
                for (ResultCallback cb : waiting(isMale, false)) {
                    // Gives the percent done: for example 3 of 12 files gives 300 / 12 = 25. A
                    // total of 0 counts as 100 rather than dividing by zero.
                    cb.onProgress(url, total == 0 ? 100 : done * 100 / total);
                }
            }

            @Override
            public void onError(long id, String message) {
                // The end of a download, failed or not, hands out the list and lets it go, so each
                // callback hears of the end exactly once. The callbacks run after the lock has
                // been released.
                for (ResultCallback cb : waiting(isMale, true)) {
                    cb.onFail(url, message);
                }
            }

            @Override
            public void onComplete(long id) {
                for (ResultCallback cb : waiting(isMale, true)) {
                    cb.onSuccess(url);
                }
            }
        });
    }

    /** Those waiting for the pack; at its end they are let go and the pack may be fetched again. */
    private static List<ResultCallback> waiting(boolean isMale, boolean ended) {
        synchronized (running) {
            List<ResultCallback> list = isMale ? maleCallbacks : femaleCallbacks;
            // A copy is returned so the callbacks can run without holding the lock. A callback
            // that registers again from inside its call lands in the emptied list and starts a new
            // download, rather than changing the list being walked.
            List<ResultCallback> copy = new ArrayList<>(list);
            if (ended) {
                list.clear();
                running.remove(isMale);
            }
            return copy;
        }
    }

    /** The texts spoken for an exercise: its name, then its coach tips. */
    public static VoiceCatalog lookup(ExerciseVo action) {
        // Returns null when there is no exercise or it has no name. Otherwise the catalog holds
        // the name alone in its first list and every non-null tip text, in order, in its second.
        if (action == null || action.name == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        names.add(action.name);
        List<String> tips = new ArrayList<>();
        if (action.coachTips != null) {
            for (GuideTip tip : action.coachTips) {
                if (tip != null && tip.getTips() != null) {
                    tips.add(tip.getTips());
                }
            }
        }
        return new VoiceCatalog(action.id, names, tips);
    }

    /** Title of a workout day, e.g. "Day 3". */
    public final String getDayTitle(Context context, int day) {
        return context.getString(R.string.dayx, String.valueOf(day));
    }
}
