/*
 * A process-wide singleton that reads the speech engine's state and opens the system screens that
 * change it. Dialogs need an activity, so the last activity seen by getInstance, attach or
 * register is held weakly and used in place of the application context. Changes come back two
 * ways: through the return from the voice-data check (handleActivityResult), or through a language
 * pick in showLanguagePicker. Both end in notifyChanged, which tells the public callback on the
 * main thread. The picked language is kept in this class's own prefs; the engine name is read from
 * the system settings each time.
 */
package speech;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import locale.AppContext;

/**
 * The system speech engine's settings as the voice options screen shows them: the engine in
 * use, the language of its voice, and the system screens where they are changed.
 */
public final class VoiceSettings {
    /** Told once a change of the engine or its language has been made. */
    public interface OnChangedListener {
        void onChanged();
    }

    /**
     * Request code of the voice-data check. handleActivityResult ignores every other code, so the
     * host activity can pass all of its results through.
     */
    private static final int REQUEST_CHECK_VOICE = 1201;
    /**
     * openTtsSettings and openSpeechSettings both start this action, so they open the same screen.
     */
    private static final String ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS";
    private static final String PREFS = "voice_settings";
    private static final String KEY_LANGUAGE = "voice_language";
    private static VoiceSettings instance;

    /**
     * Set by the screen that wants to hear of changes. It is read when each posted change runs, so
     * it can be replaced or cleared at any time.
     */
    public OnChangedListener callback;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so that a finished activity can be collected; get then returns null, and dialogs
     * fall back to the context given.
     */
    private WeakReference<Activity> attached = new WeakReference<>(null);

    private VoiceSettings(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the application context for good. Any later call with an
     * activity also makes that activity the one dialogs are shown on.
     */
    public static synchronized VoiceSettings getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceSettings(context);
        }
        if (context instanceof Activity) {
            instance.attached = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    /** The screen that dialogs are shown on. */
    public void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    private Context dialogContext(Context context) {
        Activity activity = attached.get();
        // A context that is already an activity is used as it is. Otherwise the attached activity
        // is used if it is still alive, and the given context if not.
        if (context instanceof Activity || activity == null) {
            return context;
        }
        return activity;
    }

    /** Asks the user to confirm; yes runs onConfirm. */
    public void showConfirmDialog(String message, Runnable onConfirm) {
        // The application context is never an activity, so this dialog goes to the attached
        // activity whenever one is alive.
        Context context = dialogContext(appContext);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the system screen that picks the speech engine. */
    public static void openTtsSettings(Activity activity) {
        start(activity, new Intent(ACTION_TTS_SETTINGS));
    }

    /** Opens the system screen where the speech rate and pitch are set. */
    public static void openSpeechSettings(Activity activity) {
        start(activity, new Intent(ACTION_TTS_SETTINGS));
    }

    /** Opens the system sound settings, where the media volume is set. */
    public static void openPlaybackSettings(Activity activity) {
        start(activity, new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

    /**
     * A missing target screen is only logged, so on a device without that screen the call does
     * nothing.
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Lets the engine check its voice data; the callback is told when the user is back. */
    public void register(Activity activity) {
        // The activity is attached first, so dialogs shown later use it. The check's result
        // reaches handleActivityResult only if the host activity forwards it.
        attach(activity);
        try {
            activity.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), REQUEST_CHECK_VOICE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Result code and data are not read: any return from the check counts as a change.
        if (requestCode == REQUEST_CHECK_VOICE) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        // Posted to the main thread so the callback runs there, whatever thread the result or the
        // engine's init callback came in on. The callback field is read when the post runs, not
        // when it is made.
        mainHandler.post(() -> {
            OnChangedListener listener = callback;
            if (listener != null) {
                listener.onChanged();
            }
        });
    }

    /**
     * Lists the languages the engine speaks; the one picked is kept, listener is told, then the
     * callback.
     */
    public void showLanguagePicker(Context context, DialogInterface.OnClickListener listener) {
        Context dialogContext = dialogContext(context);
        // The engine can only be reached from its own init callback through this holder. The
        // callback posts its work, so by the time that work runs holder[0] has been assigned.
        TextToSpeech[] holder = new TextToSpeech[1];
        holder[0] = new TextToSpeech(appContext, status -> mainHandler.post(() -> {
            List<Locale> locales = new ArrayList<>();
            if (status == TextToSpeech.SUCCESS) {
                Set<Locale> available = holder[0].getAvailableLanguages();
                if (available != null) {
                    locales.addAll(available);
                }
            }
            // The engine is used only to list languages, so it is shut down before the dialog is
            // built, whether or not init succeeded.
            holder[0].shutdown();
            // If init failed or the engine lists no languages, English alone is offered, so the
            // dialog never shows an empty list.
            if (locales.isEmpty()) {
                locales.add(Locale.ENGLISH);
            }
            // Names are given in the app's locale rather than the device's, so the same locale
            // reads differently when the app's language changes.
            Locale shownIn = AppContext.INSTANCE.getLocale();
            String[] names = new String[locales.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = locales.get(i).getDisplayName(shownIn);
            }
            new AlertDialog.Builder(dialogContext).setItems(names, (dialog, which) -> {
                // The locale is saved as Locale.toString, language then country (e.g. en_US),
                // which is what getLanguageCode reads back. The save comes before the listener and
                // the callback, so both see the new value.
                appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_LANGUAGE, locales.get(which).toString()).apply();
                listener.onClick(dialog, which);
                notifyChanged();
            }).show();
        }));
    }

    /** The voice language picked, as language and country (e.g. en_US); "" when none was. */
    public static String getLanguageCode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
    }

    /** Name of the speech engine in use; "" when the system names none. */
    public static String getVoiceDescription(Context context) {
        // The system keeps the default engine's package name in this secure setting; it is null or
        // empty when none is set.
        String engine = Settings.Secure.getString(context.getContentResolver(), "tts_default_synth");
        if (engine == null || engine.length() == 0) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(engine, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // If no installed package has that name, the package name itself is shown in place of
            // an app label.
            return engine;
        }
    }
}
